/*
 * Grid item for one media file: it loads a square thumbnail and marks whether the file is in the
 * picked list. It listens on the caller's callback registry for PickedMediaResult and
 * PickedMediaIndex and animates its mark only when the event's path equals its own. Picked status
 * is always recomputed from TalroLiaState, not read from the event.
 */
package app.talrolia.ui2;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.imagepipeline.common.Priority;
import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.talrolia.widget.AnimSelectImageView;
import com.dalrario.kwik.model.Media;

import app.common.ui.ResourceUtils;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import g.m.d.h1.crop.state.CropState;
import g.m.d.h1.model.PickedMediaIndex;
import g.m.d.h1.model.PickedMediaResult;
import app.talrolia.model.TalroLiaState;
import app.core.presenter.event.EventListener;
import app.util2.ScreenSize;

import java.io.File;

public class MediaGridCell extends ItemPresenter<Media> {

    public AnimSelectImageView cover;
    /**
     * Decode size is one third of the screen width, for example 360 px on a 1080 px wide screen,
     * computed once when the class loads.
     */
    public static final int thumbSize = ScreenSize.getScreenWidth() / 3;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        cover = (AnimSelectImageView) findChildView(R.id.cover);
    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();
        CropState pickState = (CropState) getFragment().getCallerContext();
        if (pickState != null) {
            pickState.callbackRegistry.unregister(pickedListener);
            pickState.callbackRegistry.unregister(albumListener);
        }
    }

    /**
     * Looks the cell's path up in the fragment's project, cast to TalroLiaState; that lookup
     * ignores case.
     */
    public final boolean isMediaPicked() {
        return ((TalroLiaState) getFragment().getProject()).findPickedMedia(getModel().path) != null;
    }

    @Override
    public void onBind2(@androidx.annotation.NonNull Media object, @androidx.annotation.NonNull ItemViewHolder.HolderContext context) {
        super.onBind2(object, context);

        CropState pickState = (CropState) getFragment().getCallerContext();
        // Listeners register once per presenter, while the cover reload below runs on every bind,
        // including a rebind to other media.
        if (!isModelBound()) {
            pickState.callbackRegistry.register(pickedListener);
            pickState.callbackRegistry.register(albumListener);
        }

        cover.getHierarchy().setPlaceholderImage(new ColorDrawable(ResourceUtils.getColor2(R.color.color_08222222)));
        cover.setUriImageWithPriority(Uri.fromFile(new File(getModel().path)), thumbSize, thumbSize, Priority.MEDIUM, null);
        // Applies the mark without animation, so a bind shows the current state at once.
        updateCover(isMediaPicked(), false);
    }

    public void updateCover(boolean selected, boolean animated) {
        cover.setSelectedToggled(selected, animated);
    }

    public EventListener<PickedMediaResult> pickedListener = new EventListener<PickedMediaResult>() {
        @Override
        public void onEvent(@androidx.annotation.NonNull PickedMediaResult token) {
            // Only the cell whose path equals the event's path reacts; this comparison is
            // case-sensitive, unlike findPickedMedia.
            if (TextUtils.equals(MediaGridCell.this.getModel().path, token.media.path)) {
                updateCover(isMediaPicked(), true);
            }
        }
    };

    public EventListener<PickedMediaIndex> albumListener = new EventListener<PickedMediaIndex>() {
        @Override
        public void onEvent(@androidx.annotation.NonNull PickedMediaIndex token) {
            if (TextUtils.equals(MediaGridCell.this.getModel().path, token.media.path)) {
                updateCover(isMediaPicked(), true);
            }
        }
    };

}
