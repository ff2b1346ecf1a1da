/*
 * Sets up the image crop grid from the PickedCrop model. The grid starts disabled, and
 * CropPreviewPresenter enables it once the preview reports its size.
 */
package g.m.d.h1.crop.presenter;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.widget.CropGridLayout;

import app.talrolia.model.PickedCrop;
import g.m.d.h1.crop.state.ActivityHolder;
import app.core.presenter.Presenter2;

public class CropGridPresenter extends Presenter2<PickedCrop, ActivityHolder> {

    public CropGridLayout cropGrid;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        cropGrid = findChildView(R.id.crop_grid_layout);
    }

    @Override
    public void onBind2(@androidx.annotation.NonNull PickedCrop m, @androidx.annotation.NonNull ActivityHolder s) {
        super.onBind2(m, s);
        cropGrid.setEnabledAnimated(false, false);
        cropGrid.setAspectRange(m.crop.getMinScale(), m.crop.getMaxScale());
        // The crop config's width and height are cast to int, which drops any fraction; for
        // example, 199.7 becomes 199.
        cropGrid.setMinCropWidth((int) m.crop.getWidth());
        cropGrid.setMinCropHeight((int) m.crop.getHeight());
        // Circular cropping follows isLockAspect() on the crop config.
        cropGrid.setCropCircle(m.crop.isLockAspect());
        // The saved crop info is applied last, after the range and minimum sizes are set.
        cropGrid.setCropInfo(m.media.cropInfo);
    }
}
