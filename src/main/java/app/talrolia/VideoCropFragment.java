/*
 * Sets up the video crop page. onCreate copies the media, crop size and pass-through params from
 * the key_intent_params argument into media. onViewCreated attaches a VideoCropPagePresenter, then
 * builds an editor project from the media file on the IO scheduler and works out its duration.
 * Only after that succeeds is the presenter bound, on the app scheduler, to media and the host
 * activity.
 */
package app.talrolia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.module.impl.talrolia.MediaCropParams;
import com.xyz.library.java.utils.time.DoubleTimeUnit;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.network.scheduler.RxSchedulers;
import app.page.ThemedPageActivity;
import app.log.StackTraceLogger;
import app.fragment.BaseFragment;
import g.m.d.h1.crop.state.ActivityRefHolder;
import g.m.d.h1.crop.presenter.VideoCropPagePresenter;
import app.talrolia.model.EditedMedia;
import app.core.presenter.Presenter2;
import app.media.util.EditorSdkManager;
import app.ui.loading.LoadingTransformer;
import io.reactivex.Observable;

public class VideoCropFragment extends BaseFragment
{
    public EditedMedia media = new EditedMedia();
    public Presenter2<EditedMedia, ActivityRefHolder> presenter;

    /**
     * Runs once the background load has filled media.project and media.duration; a new holder is
     * made on each call.
     */
    public void bindPresenter() {
        ActivityRefHolder holder = new ActivityRefHolder();
        holder.activity = (ThemedPageActivity) getActivity();

        presenter.bindModel(media, holder);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments must hold a MediaCropParams under this key; the crop width goes to cropX
        // and the height to cropY.
        MediaCropParams params = getArguments().getParcelable("key_intent_params");

        media.media = params.media;
        media.cropX = params.cropOption.getWidth();
        media.cropY = params.cropOption.getHeight();

        media.passThroughParams = params.passThroughParams;
    }

    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.video_crop_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A recreated view releases the earlier presenter before a new one is attached.
        if (presenter != null) {
            presenter.destroy();
        }
        presenter = new VideoCropPagePresenter();
        presenter.attachView(view);

        // Builds the editor project off the main thread, then binds the presenter.
        Observable.fromCallable(() -> {
            EditorSdkManager.initEditorSdk();

            EditorSdk2.VideoEditorProject project = EditorSdk2Utils.createProjectWithFile(media.media.path);

            double sec = EditorSdk2Utils.getComputedDuration(project);

            // The SDK gives the duration in seconds; 12.5 s becomes 12500 ms, and the long cast
            // drops any fraction of a millisecond.
            media.duration = (long) DoubleTimeUnit.SECONDS.toMillis(sec);
            media.project = project;

            // Only the writes to media matter here. bindUntilEvent ends the chain at DESTROY, so
            // bindPresenter never runs after the fragment is destroyed, and an error is only
            // logged, leaving the presenter unbound.
            return Boolean.TRUE;
        })
        .compose(new LoadingTransformer<>())
        .compose(bindUntilEvent(FragmentEvent.DESTROY))
        .subscribeOn(RxSchedulers.IoScheduler)
        .observeOn(RxSchedulers.AppSchedulers)
        .subscribe(result -> bindPresenter(), StackTraceLogger::logStackTrace);
    }

}
