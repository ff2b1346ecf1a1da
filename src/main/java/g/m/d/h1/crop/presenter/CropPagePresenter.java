/*
 * Builds the image crop page's presenter tree: the grid presenter is added under the
 * crop_grid_layout id, and the confirm and preview presenters are added under id 0.
 */
package g.m.d.h1.crop.presenter;

import com.dalrario.kwik.talrolia.R;

import app.talrolia.model.PickedCrop;
import g.m.d.h1.crop.state.ActivityHolder;
import app.core.presenter.Presenter2;

public class CropPagePresenter extends Presenter2<PickedCrop, ActivityHolder> {

    public CropPagePresenter() {
        addChild(R.id.crop_grid_layout, new CropGridPresenter());
        addChild(0, new CropConfirmPresenter());
        addChild(0, new CropPreviewPresenter());
    }
}
