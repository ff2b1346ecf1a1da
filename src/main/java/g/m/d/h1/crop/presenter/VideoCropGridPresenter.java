/*
 * Sets up the crop grid for video cropping from the EditedMedia model: aspect range, minimum crop
 * size and saved crop info. The grid is left disabled until VideoPlayerPresenter enables it on the
 * first frame.
 */
package g.m.d.h1.crop.presenter;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.widget.CropGridLayout;

import app.talrolia.model.EditedMedia;
import g.m.d.h1.crop.state.ActivityRefHolder;
import app.core.presenter.Presenter2;

public class VideoCropGridPresenter extends Presenter2<EditedMedia, ActivityRefHolder> {
    public CropGridLayout cropGrid;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        cropGrid = findChildView(R.id.crop_grid_layout);
    }

    @Override
    public void onBind2(@androidx.annotation.NonNull EditedMedia editedMedia, @androidx.annotation.NonNull ActivityRefHolder s) {
        super.onBind2(editedMedia, s);
        cropGrid.setEnabledAnimated(false, false);
        // The allowed aspect range comes from the media's min and max aspect ratios.
        cropGrid.setAspectRange(editedMedia.media.minAspectRatio, editedMedia.media.maxAspectRatio);
        // cropX and cropY are cast to int and used as the minimum crop width and height.
        cropGrid.setMinCropWidth((int) editedMedia.cropX);
        cropGrid.setMinCropHeight((int) editedMedia.cropY);
        cropGrid.setCropInfo(editedMedia.media.cropInfo);
    }
}
