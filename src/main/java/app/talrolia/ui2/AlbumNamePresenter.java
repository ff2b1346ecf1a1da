/*
 * Drives the album name header: the text shows the current album, and the arrow flips as the album
 * panel opens or closes. Clicks and the page listener post EmptyState or EmptyMarker on the nav
 * state's callback registry, chosen by mode, and AlbumPanelPresenter reacts to those same events,
 * so this class only requests panel changes and animates its own arrow.
 */
package app.talrolia.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.talrolia.R;

import app.common.ui.ResourceUtils;
import app.config.DrawableBuilder;
import g.m.d.h1.crop.state.CropState;
import g.m.d.h1.model.AlbumHolder;
import g.m.d.h1.model.EmptyMarker;
import g.m.d.h1.model.EmptyState;
import app.talrolia.model.TalroLiaPageModel;
import app.talrolia.model.TalroLiaState;
import g.m.d.h1.state.PickerHolder;
import app.core.presenter.event.EventListener;

public class AlbumNamePresenter extends PickPresenterBase {

    public View panel;
    public TextView nameView;
    public ImageView indicator;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        panel = findChildView(R.id.album_name_panel);
        nameView = (TextView) findChildView(R.id.album_name);
        indicator = (ImageView) findChildView(R.id.album_indicator);
    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();
        CropState pickState = getNavState();
        // getNavState is null once the context or activity is gone, and unregistering is then
        // skipped.
        if (pickState != null) {
            pickState.callbackRegistry.unregister(panelShownListener);
            pickState.callbackRegistry.unregister(panelHiddenListener);
            pickState.callbackRegistry.unregister(albumChangedListener);
        }
    }

    @Override
    public void onBind2(TalroLiaPageModel object, PickerHolder context) {
        super.onBind2(object, context);

        TalroLiaState pickState = getPickState();
        CropState navState = getNavState();

        if (!isModelBound()) {

            // Claims the page event by returning true when the panel is open (mode 1), posting
            // EmptyMarker to close it; otherwise it returns false.
            context.activity.addPageListener(() -> {
                if (pickState.mode == 1) {
                    navState.callbackRegistry.post(new EmptyMarker());
                    return true;
                }
                return false;
            });

            navState.callbackRegistry.register(panelShownListener);
            navState.callbackRegistry.register(panelHiddenListener);
            navState.callbackRegistry.register(albumChangedListener);

            // Mode 0 posts EmptyState, which opens the panel, and mode 1 posts EmptyMarker, which
            // closes it; any other mode value is ignored.
            panel.setOnClickListener(view -> {
                if (pickState.mode == 0) {
                    navState.callbackRegistry.post(new EmptyState());
                } else if (pickState.mode == 1) {
                    navState.callbackRegistry.post(new EmptyMarker());
                }
            });

            indicator.setImageDrawable(DrawableBuilder
                    .tinted(R.drawable.ic_universal_arrow_down, R.color.color_000000)
                    .build());
        }
    }

    public final EventListener<AlbumHolder> albumChangedListener = new EventListener<AlbumHolder>() {
        @Override
        public void onEvent(@androidx.annotation.NonNull AlbumHolder token) {
            // A null album in the token shows the localized "all" string instead of a name.
            nameView.setText(token.album == null ? ResourceUtils.getString3(R.string.all) : token.album.getName());
        }
    };

    public final EventListener<EmptyState> panelShownListener = new EventListener<EmptyState>() {
        @Override
        public void onEvent(@androidx.annotation.NonNull EmptyState marker) {
            // Rotation is reset to 0 before animating to -180, so a repeated event restarts the
            // 200 ms flip rather than continuing from the current angle.
            indicator.setRotation(0);
            indicator.animate().rotation(-180).setDuration(200).start();
        }
    };

    public final EventListener<EmptyMarker> panelHiddenListener = new EventListener<EmptyMarker>() {
        @Override
        public void onEvent(@androidx.annotation.NonNull EmptyMarker marker) {
            // Mirror of the open animation: it snaps to -180, then turns back to 0 over 200 ms.
            indicator.setRotation(-180);
            indicator.animate().rotation(0).setDuration(200).start();
        }
    };
}
