/*
 * Sets up the crop page's action bar and returns the cropped media to the calling activity.
 * onViewAttached looks up the crop grid and the action bar. onBind2 then styles the bar and wires
 * its right button to confirmCrop, so the views must be attached before binding. confirmCrop reads
 * the current crop from the grid, stores it on the model's media, and finishes the activity with
 * RESULT_OK.
 */
package g.m.d.h1.crop.presenter;

import android.app.Activity;
import android.content.Intent;

import com.dalrario.kwik.design.actionbar.DesignActionBar;
import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.widget.CropGridLayout;

import app.talrolia.model.EditedMedia;
import g.m.d.h1.crop.state.ActivityRefHolder;
import app.core.presenter.Presenter2;
import app.page.ThemedPageActivity;

public class ActionBarPresenter extends Presenter2<EditedMedia, ActivityRefHolder> {

    public CropGridLayout cropGrid;
    public DesignActionBar actionBar;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        cropGrid = findChildView(R.id.crop_grid_layout);
        actionBar = findChildView(R.id.design_actionbar);
    }

    @Override
    public void onBind2(@androidx.annotation.NonNull EditedMedia m, @androidx.annotation.NonNull ActivityRefHolder s) {
        super.onBind2(m, s);

        DesignActionBar a = actionBar;
        a.setDesignMode(1);
        a.setTitleRes(R.string.crop);
        a.setLeftDrawable(R.drawable.ic_titlebar_close);
        a.setRightDrawable(R.drawable.ic_titlebar_confirm);
        // Only the right button gets a listener in this method; the left close drawable is set
        // without one here.
        a.setRightClickListener(v -> confirmCrop());
    }

    public void confirmCrop() {
        ThemedPageActivity activity = getContext3().activity;

        // The activity comes from the context holder and may be null or already finishing, in
        // which case no result is set.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Intent data = new Intent();
        PickedMedia pickedMedia = getModel().media;
        // The crop is written into the model's own PickedMedia before that same object is put into
        // the Intent as the result.
        pickedMedia.cropInfo = cropGrid.getCropInfo();
        data.putExtra(Intent.EXTRA_RETURN_RESULT, pickedMedia);

        // The result has to be set before finish() so that the caller receives it.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
