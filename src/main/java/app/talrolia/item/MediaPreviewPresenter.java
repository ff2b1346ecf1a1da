/*
 * Puts a preview button on image grid items when the image tab is selectable, and hides the whole
 * item view otherwise. Tapping the button reuses the picked entry with the same path, keeping its
 * earlier crop, or builds a new one with the tab's scale limits and default crop. The item is then
 * handed to TalroLiaNavigator.selectMedia, which opens the preview or crop screen.
 */
package app.talrolia.item;

import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.model.Media;
import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.module.impl.talrolia.CropOption;

import androidx.annotation.NonNull;

import app.config.DrawableBuilder;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.media.util.MediaCropUtils;
import app.talrolia.action.TalroLiaNavigator;
import app.talrolia.model.TalroLiaState;
import app.page.ThemedPageActivity;
import app.util2.view.ViewClickHelper;

public class MediaPreviewPresenter extends ItemPresenter<Media> {

    public ImageView previewIcon;
    public View previewBg;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        previewIcon = (ImageView) findChildView(R.id.preview_icon);
        previewBg = findChildView(R.id.preview_bg);
    }

    @Override
    public void onBind2(@NonNull Media model, @NonNull ItemViewHolder.HolderContext callerContext) {
        super.onBind2(model, callerContext);
        TalroLiaState state = (TalroLiaState) ((ThemedPageActivity) getActivity3()).getCustomParam();
        if (state.pickOption.getImageTabOption().isSelectable()) {
            // The drawables and the click listener are set only on the first bind; the listener
            // reads getModel() when tapped.
            if (!isModelBound()) {
                previewIcon.setImageDrawable(DrawableBuilder.fromDrawable(R.drawable.ic_universal_upload_preview).build());
                previewBg.setBackground(DrawableBuilder.fromColor(R.color.color_33222222).build());
                ViewClickHelper.setOnClickListener(previewIcon, (v) -> openMedia(getModel()));
            }
        } else {
            // The item view is hidden but never set visible again in this presenter.
            getView2().setVisibility(View.GONE);
        }
    }

    public final void openMedia(@NonNull Media media) {
        ThemedPageActivity activity = (ThemedPageActivity) getActivity3();
        TalroLiaState state = (TalroLiaState) activity.getCustomParam();
        // The lookup is by path, so an already picked item opens with its stored cropInfo instead
        // of the default.
        PickedMedia pickedMedia = state.findPickedMedia(media.path);
        if (pickedMedia == null) {
            CropOption cropOption = state.pickOption.getImageTabOption().getCropOption();
            pickedMedia = new PickedMedia(media, cropOption.getMinScale(), cropOption.getMaxScale());
            pickedMedia.cropInfo = MediaCropUtils.getDefaultCropInfo(pickedMedia);
        }
        TalroLiaNavigator.selectMedia(activity, pickedMedia);
    }
}
