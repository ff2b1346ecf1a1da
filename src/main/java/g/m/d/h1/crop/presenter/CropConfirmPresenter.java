/*
 * Handles the cancel and confirm buttons on the image or video crop page. On confirm, the crop
 * rectangle is read from the grid and stored on the picked media. When the crop config shows a
 * grid, the media is cropped to a new file in the background behind a loading transformer, and the
 * activity finishes with the result once the cropped path arrives. Otherwise the activity finishes
 * with the result right away. finishWithResult is the single place where the result Intent is
 * built.
 */
package g.m.d.h1.crop.presenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.widget.CropGridLayout;

import app.config.DrawableBuilder;
import app.talrolia.model.PickedCrop;
import app.talrolia.nav.PickNavActions;
import g.m.d.h1.crop.state.ActivityHolder;
import app.media.util.MediaCropUtils;
import app.media.util.MediaUtils;
import app.ui.loading.LoadingTransformer;
import app.core.presenter.Presenter2;
import app.page.ThemedPageActivity;
import app.log.StackTraceLogger;
import app.network.scheduler.RxSchedulers;

public class CropConfirmPresenter extends Presenter2<PickedCrop, ActivityHolder> {

    public CropGridLayout cropGrid;
    public TextView cancelButton;
    public TextView confirmButton;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        cropGrid = findChildView(R.id.crop_grid_layout);
        cancelButton = findChildView(R.id.cancel);
        confirmButton = findChildView(R.id.confirm);
    }

    @Override
    public void onBind2(@androidx.annotation.NonNull PickedCrop m, @androidx.annotation.NonNull ActivityHolder s) {
        super.onBind2(m, s);
        // Listeners are attached only while isModelBound() is false. A later bind therefore keeps
        // the first listeners, including the ActivityHolder captured by the cancel lambda.
        if (!isModelBound()) {
            cancelButton.setTextColor(DrawableBuilder.designer(R.color.color_b2ffffff).build());
            cancelButton.setOnClickListener(v -> {
                PickNavActions.cancel();
                // Finishes through the holder passed to the first bind, not through getContext3().
                s.activity.finish();
            });
            confirmButton.setTextColor(DrawableBuilder.designer(R.color.color_ffffff).build());
            confirmButton.setOnClickListener(v -> {
                // The navigation action is recorded before any crop work or guard check runs.
                PickNavActions.next();
                onConfirmClicked();
            });
        }
    }

    public void onConfirmClicked() {
        ThemedPageActivity activity = getContext3().activity;

        if (activity == null || activity.isFinishing()) {
            return;
        }

        PickedCrop crop = getModel();
        PickedMedia media = crop.media;
        // The crop info is stored on the media before the branch, so both paths return media that
        // carries the grid's current crop.
        media.cropInfo = cropGrid.getCropInfo();

        // When isShowGrid() is false, no file is produced and croppedPath is left as it was.
        if (crop.crop.isShowGrid()) {
            io.reactivex.Observable<String> o;

            // Videos are cropped by path and crop info; images get the whole PickedCrop so the
            // crop config is passed in as well.
            if (media.isVideo)
                o = MediaUtils.cropVideo(media.path, media.cropInfo);
            else
                o = MediaCropUtils.cropImage(crop.media, crop.crop);

            // With two observeOn calls, the subscriber runs on the scheduler named last,
            // IoScheduler.
            o.compose(new LoadingTransformer<>())
                    .observeOn(RxSchedulers.AppSchedulers)
                    .observeOn(RxSchedulers.IoScheduler)
                    .subscribe(croppedPath -> {
                        media.croppedPath = croppedPath;
                        finishWithResult(activity, media);
                    }, StackTraceLogger::logStackTrace);
        }
        else {
            finishWithResult(activity, media);
        }
    }

    public void finishWithResult(ThemedPageActivity activity, PickedMedia result) {
        Intent data = new Intent();
        data.putExtra(Intent.EXTRA_RETURN_RESULT, result);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
