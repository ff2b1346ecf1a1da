/*
 * Loads the video to be trimmed and hands it to a trim panel presenter. Once storage permissions
 * are granted, the IO scheduler builds an editor project from the first path in the launching
 * intent's parameters, derives the trim limits and creates a preview manager. The result is then
 * bound on the app scheduler to the presenter that onCreateView created, which the fragment
 * lifecycle runs before onActivityCreated. Any failure in the chain is logged and finishes the
 * activity with an error toast. Tearing down the view disposes a pending load, destroys a bound
 * presenter and resets the edit session off the main thread.
 */
package video.clip.page;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.model.VideoClipResult;
import com.dalrario.kwik.module.impl.edit.VideoClipIntentParams;
import com.dalrario.kwik.module.impl.edit.params.VideoParams;
import com.dalrario.kwik.util.ToastUtil;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.network.scheduler.RxSchedulers;
import app.fragment.BaseFragment;
import app.page.ThemedPageActivity;
import app.log.StackTraceLogger;
import g.m.d.k0.e.trim.TrimPanelPresenter;
import g.m.d.k0.e.trim.model.TrimParams;
import g.m.d.k0.e.trim.presenter.TrimPresenterHolder;
import app.editor.preview.PreviewManager;
import app.net.retrofit.GsonProvider;
import app.media.util.MediaUtils;
import app.media.util.PermissionHelper2;
import app.ui.loading.LoadingTransformer;
import app.model.content.PublishMeta;
import app.util2.ObjectUtils;
import app.util2.ThreadPools;

import io.reactivex.disposables.Disposable;

public final class VideoClipFragment extends BaseFragment {
    public TrimPanelPresenter clipView;
    public Disposable loadSubscription;

    /**
     * Skips a subscription that is null or already disposed, so it is safe to call from
     * onDestroyView before any load has started.
     */
    public final void disposeLoad() {
        if (loadSubscription != null && !loadSubscription.isDisposed()) {
            loadSubscription.dispose();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Disposes an earlier load so that a repeat call cannot leave two loads racing to bind the
        // same presenter.
        if (loadSubscription != null) {
            loadSubscription.dispose();
        }
        // The launching intent must carry the parameters under "clip_params". If the extra is
        // missing, the next line throws a NullPointerException before any subscription exists.
        VideoClipIntentParams intentParams = getActivity().getIntent().getParcelableExtra("clip_params");
        final VideoParams videoParams = intentParams.videoParams;
        final VideoClipResult clipResult = intentParams.clipResult;
        // A false permission result throws inside the first map. Like every other exception in the
        // chain, it reaches the error handler below rather than the presenter.
        loadSubscription = PermissionHelper2.requestPermissions((ThemedPageActivity) getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .map(aBoolean -> {
                    if (!aBoolean) {
                        throw new Exception("no storage permissions");
                    }
                    // Only the first path is loaded, both here and as the source path further
                    // down.
                    EditorSdk2.VideoEditorProject project = EditorSdk2Utils.createProjectWithFile(videoParams.videoPaths[0]);
                    // Margin and padding are opaque black, as RGBA 0, 0, 0, 1.
                    project.marginColor = EditorSdk2Utils.createRGBAColor(0, 0, 0, 1);
                    project.paddingColor = EditorSdk2Utils.createRGBAColor(0, 0, 0, 1);
                    if (ObjectUtils.isEmpty(project.trackAssets)) {
                        throw new Exception("empty track assets");
                    }
                    TrimParams trimParams = new TrimParams();
                    trimParams.passThroughParams = intentParams.passThroughParams;
                    if (trimParams.passThroughParams == null) {
                        throw new Exception("mPassThroughParams must not be null");
                    }
                    trimParams.project = project;
                    trimParams.sourcePath = videoParams.videoPaths[0];
                    if (!TextUtils.isEmpty(videoParams.title)) {
                        PublishMeta publishMeta = GsonProvider.GSON.fromJson(videoParams.title, PublishMeta.class);
                    }
                    // The computed duration is in seconds and becomes milliseconds here; for
                    // example, 12.5 s gives 12500.
                    trimParams.durationMs = (long) (EditorSdk2Utils.getComputedDuration(project) * 1000.0);
                    // Caps the selectable clip at 60 s. For example, 12500 stays 12500, 90000
                    // becomes 60000, and 0 becomes 60000, though a 0 duration is rejected a few
                    // lines below.
                    trimParams.maxClipDuration = (int) trimParams.durationMs <= 0 || (int) trimParams.durationMs >= 60000 ? 60000 : (int) trimParams.durationMs;
                    trimParams.clipResult.clipEndTime = trimParams.maxClipDuration;
                    trimParams.videoWidth = EditorSdk2Utils.getComputedWidth(project);
                    trimParams.videoHeight = EditorSdk2Utils.getComputedHeight(project);
                    // The step is 400 ms for a cap above 30 s and 200 ms otherwise. If the step
                    // exceeds the whole video, it becomes half the duration; for example, a 150 ms
                    // video gives a 75 ms step.
                    trimParams.stepDuration = trimParams.maxClipDuration > 30000 ? 400 : 200;
                    trimParams.stepDuration = trimParams.stepDuration > trimParams.durationMs ?
                            (int) (trimParams.durationMs / 2) : trimParams.stepDuration;
                    // This check runs after the derived fields are set, so a non-positive duration
                    // fails the whole load.
                    if (trimParams.durationMs <= 0) {
                        throw new Exception("video too shoot");
                    }
                    // A clip range passed in by the caller overrides the default end time set
                    // above.
                    if (clipResult != null) {
                        trimParams.clipResult.copyFrom(clipResult);
                    }
                    trimParams.returnClip = intentParams.enabled;
                    trimParams.needsExport = intentParams.reversed;
                    return trimParams;
                }).map(trimParams -> {
                    TrimPresenterHolder holder = new TrimPresenterHolder();
                    holder.activity = (ThemedPageActivity) getActivity();
                    holder.fragment = VideoClipFragment.this;
                    holder.previewManager = new PreviewManager(holder.activity, trimParams.passThroughParams);
                    holder.previewManager.setProject(trimParams.project);
                    return new Pair<TrimParams, TrimPresenterHolder>(trimParams, holder);
                }).subscribeOn(RxSchedulers.IoScheduler)
                .observeOn(RxSchedulers.AppSchedulers)
                .compose(new LoadingTransformer<>())
                .subscribe(pair -> {
                    // The result is dropped if the view was never created.
                    if (clipView != null) {
                        clipView.bindModel(pair.first, pair.second);
                    }
                }, throwable -> {
                    // Every error, including the permission and duration checks, closes the page.
                    StackTraceLogger.logStackTrace(throwable);
                    finishWithError();
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_clip_fragment, container, false);
        clipView = new TrimPanelPresenter();
        clipView.attachView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        disposeLoad();

        // Only a presenter that a finished load has bound gets destroyed.
        if (clipView != null && clipView.isModelBound()) {
            clipView.destroy();
        }

        // The session reset is handed to the IO executor so that view teardown does not wait for
        // it.
        ThreadPools.ioExecutor.submit(() -> {
            MediaUtils.resetEditSession();
        });
    }

    /**
     * Finishes the activity only if it exists and is not already finishing, but the error toast is
     * shown either way.
     */
    public void finishWithError() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            getActivity().finish();
        }
        ToastUtil.error(R.string.fail_to_play_video);
    }
}
