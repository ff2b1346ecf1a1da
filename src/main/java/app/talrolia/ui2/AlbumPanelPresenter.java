/*
 * Shows and hides the album list panel by putting an AlbumListFragment in the album container,
 * sliding the container over 200 ms and fading a dimmed background with it. EmptyState opens the
 * panel and EmptyMarker closes it. Each method checks the mode first and writes the new mode only
 * when its animation ends, so mode still reads 0 while opening and 1 while closing. Picking an
 * album selects it through the navigator and then posts EmptyMarker to close the panel.
 */
package app.talrolia.ui2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.talrolia.R;

import app.common.ui.ResourceUtils;
import app.talrolia.AlbumListFragment;
import app.talrolia.action.TalroLiaNavigator;
import g.m.d.h1.crop.state.CropState;
import g.m.d.h1.model.EmptyMarker;
import g.m.d.h1.model.EmptyState;
import app.talrolia.model.TalroLiaPageModel;
import app.talrolia.model.TalroLiaState;
import g.m.d.h1.state.PickerHolder;
import app.core.presenter.event.EventListener;
import app.util2.ColorUtils;

import androidx.fragment.app.FragmentTransaction;

public class AlbumPanelPresenter extends PickPresenterBase {

    public View background;
    public View container;

    public AlbumListFragment albumFragmentHolder;
    /**
     * Background color at full opacity; the update listeners scale its alpha by the animation
     * fraction.
     */
    public static final int panelOpenColor = ResourceUtils.getColor2(R.color.color_b2222222);
    /**
     * Slide distance: the container is moved up by this many pixels when fully hidden.
     */
    public static final int panelHeight = ResourceUtils.getDimensionPixelSize2(R.dimen.media_pick_album_height);

    /**
     * Uses the cached fragment, else one already in the fragment manager under tag "album", else a
     * new one; the album-selected listener is set on every call.
     */
    public final AlbumListFragment ensureAlbumFragment() {
        if (albumFragmentHolder == null) {
            albumFragmentHolder = (AlbumListFragment) ((PickerHolder) getContext3()).cropSession.findFragmentByTag("album");
        }
        if (albumFragmentHolder == null) {
            albumFragmentHolder = new AlbumListFragment();
        }
        albumFragmentHolder.setAlbumSelectedListener(album -> {
            CropState pickState = getNavState();
            TalroLiaNavigator.selectAlbum(pickState.activity, album);
            pickState.callbackRegistry.post(new EmptyMarker());
        });
        return albumFragmentHolder;
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        background = findChildView(R.id.album_background);
        container = findChildView(R.id.album_container);
    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();
        CropState pickState = getNavState();
        if (pickState != null) {
            pickState.callbackRegistry.unregister(albumChangedListener);
            pickState.callbackRegistry.unregister(albumToggleListener);
        }
    }

    @Override
    public void onBind2(TalroLiaPageModel object, PickerHolder context) {
        super.onBind2(object, context);
        TalroLiaState pickState = getPickState();
        CropState navState = getNavState();

        if (!isModelBound()) {

            context.activity.addPageListener(() -> {
                if (pickState.mode == 1) {
                    navState.callbackRegistry.post(new EmptyMarker());
                    return true;
                }
                return false;
            });

            navState.callbackRegistry.register(albumChangedListener);
            navState.callbackRegistry.register(albumToggleListener);

            background.setOnClickListener(view -> navState.callbackRegistry.post(new EmptyMarker()));
        }
    }

    public void hideAlbumPanel() {
        TalroLiaState pickState = getPickState();
        // Returns while the panel is closed or still opening, since mode becomes 1 only after the
        // show animation ends.
        if (pickState.mode != 1) {
            return;
        }
        // Forces the fully shown start position before sliding up to -panelHeight.
        container.setTranslationY(0);
        container.animate()
                .translationY(-panelHeight)
                .setDuration(200)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The fragment is removed and the background hidden only after the slide
                        // finishes; commitAllowingStateLoss lets this commit even after the host's
                        // state has been saved.
                        FragmentTransaction transaction = getContext3().cropSession.beginTransaction();
                        transaction.remove(ensureAlbumFragment());
                        transaction.commitAllowingStateLoss();
                        background.setVisibility(View.GONE);
                        pickState.mode = 0;
                    }
                })
                .setUpdateListener(animation -> background.setBackgroundColor(ColorUtils.withAlpha(1.0f - animation.getAnimatedFraction(), panelOpenColor)))
                .start();
    }

    public void showAlbumPanel() {
        TalroLiaState pickState = getPickState();
        // Opens only from mode 0; because mode stays 0 until the animation ends, a second open
        // event during the slide runs this method again.
        if (pickState.mode != 0) {
            return;
        }
        background.setVisibility(View.VISIBLE);
        Fragment listFragment = ensureAlbumFragment();
        Bundle newFragmentParams = new Bundle();
        // Passes the currently selected album, which may be null, under key_album.
        newFragmentParams.putParcelable("key_album", pickState.selectedAlbum);
        listFragment.setArguments(newFragmentParams);
        FragmentTransaction transaction = getContext3().cropSession.beginTransaction();
        // The "album" tag lets ensureAlbumFragment find this same fragment later through
        // findFragmentByTag.
        transaction.replace(R.id.album_container, listFragment, "album");
        transaction.commitAllowingStateLoss();

        container.setTranslationY(-panelHeight);
        container.animate()
                .translationY(0)
                .setDuration(200)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        pickState.mode = 1;
                    }
                })
                .setUpdateListener(animation -> background.setBackgroundColor(ColorUtils.withAlpha(animation.getAnimatedFraction(), panelOpenColor)))
                .start();
    }

    public final EventListener<EmptyState> albumChangedListener = new EventListener<EmptyState>() {
        @Override
        public void onEvent(@androidx.annotation.NonNull EmptyState token) {
            showAlbumPanel();
        }
    };

    public final EventListener<EmptyMarker> albumToggleListener = new EventListener<EmptyMarker>() {
        @Override
        public void onEvent(@androidx.annotation.NonNull EmptyMarker toggle) {
            hideAlbumPanel();
        }
    };

}
