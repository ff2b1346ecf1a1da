/*
 * Loads the picked image into the preview view from its file path. It sets the crop grid's aspect
 * ratio from the image's pixel size and enables the grid once the preview reports its dimensions.
 */
package g.m.d.h1.crop.presenter;

import android.net.Uri;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.talrolia.widget.AspectImageView;
import com.dalrario.widget.CropGridLayout;

import app.talrolia.model.PickedCrop;
import g.m.d.h1.crop.state.ActivityHolder;
import app.core.presenter.Presenter2;
import app.util2.BitmapUtils;

import java.io.File;

public class CropPreviewPresenter extends Presenter2<PickedCrop, ActivityHolder> {

    public AspectImageView cropPreview;
    public CropGridLayout cropGrid;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        cropPreview = findChildView(R.id.crop_preview);
        cropGrid = findChildView(R.id.crop_grid_layout);
    }

    @Override
    public void onBind2(@androidx.annotation.NonNull PickedCrop m, @androidx.annotation.NonNull ActivityHolder s) {
        super.onBind2(m, s);
        cropPreview.setImageURI(Uri.fromFile(new File(m.media.path)));
        // The image size is read from the file at the same path; index 0 is passed as the width
        // and index 1 as the height.
        int[] size = BitmapUtils.getImageSize(m.media.path);
        cropGrid.setAspectRatio(size[0], size[1]);
        // The width and height given to the listener are not used. Each bind adds another
        // listener.
        cropPreview.addListener((w, h) -> cropGrid.setEnabled(true));
    }
}
