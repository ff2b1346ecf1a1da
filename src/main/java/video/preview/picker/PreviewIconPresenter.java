/*
 * Shows a preview icon over a media item and opens the editor for that media when the icon is
 * clicked. On every bind, the item view is shown or hidden according to whether the video tab is
 * selectable. The icon drawable, background and click listener are set only while isModelBound()
 * is false. openEditor reuses the picked entry for the path if one exists, or builds a new one
 * with the tab's crop scale limits and default crop info, and then hands it to the navigator.
 */
package video.preview.picker;

import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.model.Media;
import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.module.impl.talrolia.CropOption;

import androidx.annotation.NonNull;

import app.config.DrawableBuilder;
import app.common.ui.DensityUtils;
import app.media.util.MediaCropUtils;
import app.talrolia.action.TalroLiaNavigator;
import app.talrolia.model.TalroLiaState;
import g.m.d.h1.crop.state.CropState;
import app.page.ThemedPageActivity;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.util2.view.ViewClickHelper;

public class PreviewIconPresenter extends ItemPresenter<Media> {

    public ImageView iconView;
    public View backgroundView;

    private static final float iconSize = DensityUtils.dpToPx(36);

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        iconView = (ImageView) findChildView(R.id.preview_icon);
        backgroundView = findChildView(R.id.preview_bg);
    }

    @Override
    public void onBind2(@NonNull Media model, @NonNull ItemViewHolder.HolderContext modelContext) {
        super.onBind2(model, modelContext);
        // Visibility is recomputed on each bind because it depends on the activity's pick option,
        // not on the item.
        if(((TalroLiaState) ((ThemedPageActivity) getActivity3()).getCustomParam())
                .pickOption.getVideoTabOption().isSelectable()) {
            getView().setVisibility(View.VISIBLE);
        } else {
            getView().setVisibility(View.GONE);
        }
        if(!isModelBound()) {
            iconView.setImageDrawable(DrawableBuilder.ofDrawable(R.drawable.ic_universal_upload_preview).build());
            backgroundView.setBackground(DrawableBuilder.ofColor(R.color.color_000000_alpha_38).build());
            ViewClickHelper.setClickListener(iconView, v -> openEditor(getModel()));
        }

    }

    public final void openEditor(@NonNull Media media) {
        ThemedPageActivity activity = (ThemedPageActivity) getActivity3();
        TalroLiaState state = (TalroLiaState) activity.getCustomParam();
        CropState cropState = (CropState) activity.getCallerContext();
        // An existing picked entry keeps its crop info; a new entry starts from the default crop
        // computed for its min and max scale.
        PickedMedia picked = state.findPickedMedia(media.path);
        if(picked == null) {
            CropOption cropOption = state.pickOption.getVideoTabOption().getCropOption();
            picked = new PickedMedia(media, cropOption.getMinScale(), cropOption.getMaxScale());
            picked.cropInfo = MediaCropUtils.getDefaultCropInfo(picked);
        }
        TalroLiaNavigator.selectMedia(activity, picked);
    }
}
