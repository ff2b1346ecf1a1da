/*
 * Loads an edit project for the parcelled VideoEditIntentParams and binds it to the edit
 * presenters. The project is built from a video or an image, or loaded from a draft, on the IO
 * scheduler, where missing defaults are filled in. On the app scheduler it is then checked,
 * wrapped in a fresh EditContext with its own event bus, preview manager and thumbnail cache, and
 * bound. This relies on onCreate having read the params and onCreateView having created the
 * presenters. The load is cut off at DESTROY_VIEW, and any failure logs, shows a toast and
 * finishes the activity.
 */
package g.m.d.k0.edit;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.edit.video.VideoEditActivity;
import com.dalrario.kwik.model.AudioFilterInfo;
import com.dalrario.kwik.model.MusicInfo;
import com.dalrario.kwik.model.VideoClipResult;
import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams;
import com.dalrario.kwik.module.impl.edit.params.ImageParams;
import com.dalrario.kwik.module.impl.edit.params.VideoParams;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.moveeffect.presenter.model.MoveEditInfo;
import com.dalrario.kwik.util.ToastUtil;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.fragment.StatefulFragment;
import app.page.ThemedPageActivity;
import app.log.StackTraceLogger;
import app.filter.FilterManager;
import app.realtimelog.cache.JsonParams;
import app.media.util.MediaUtils;
import com.app.main.plugin.api.publish.log.PassThroughLogger;
import app.editor.preview.PreviewManager;
import app.editor.preview.ThumbnailCache;
import app.edit.draft.ProjectLoader;
import app.edit.filter.EditPresenters;
import app.edit.presenter.host.EditContext;
import app.edit.presenter.param.EditProject;
import app.network.scheduler.RxSchedulers;
import app.util2.ObjectUtils;
import app.util2.ThreadPools;
import app.event.EventBus;
import app.common.ui.DensityUtils;

import java.io.File;

public final class ClipEditFragment extends StatefulFragment {
    /**
     * 52 dp is converted to pixels once; the thumbnail cache is built with this height.
     */
    public static final int PREVIEW_HEIGHT = DensityUtils.dpToPx(52f);
    public EditPresenters fragmentPresenter;
    public VideoEditIntentParams intentParams;
    public EditProject editorProject;
    public EditContext editorHolder;

    @Override
    public JsonParams getPlayerHelper() {
        // Logging params come from the pass-through params, with from_draft set to true when the
        // fragment was opened from a draft.
        JsonParams playerParams = PassThroughLogger.buildEventParams(intentParams.passThroughParams);
        if (intentParams != null && !TextUtils.isEmpty(intentParams.draftId)) {
            playerParams = playerParams.toBuilder().put("from_draft", true).build();
        }
        return playerParams;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The loader is chosen by the type of the media params: VideoParams builds a video
        // project, ImageParams an image project, and anything else, null included, loads the draft
        // named by draftId.
        final ThemedPageActivity activity = (ThemedPageActivity) getActivity();

        (intentParams.mediaParams instanceof VideoParams
                ? ProjectLoader.createVideoProject(activity, intentParams)
                : intentParams.mediaParams instanceof ImageParams
                        ? ProjectLoader.createImageProject(activity, (ImageParams) intentParams.mediaParams)
                        // 从草稿进来
                        : ProjectLoader.loadDraft(activity, intentParams.draftId))
                .doOnNext(
                        editProject -> {
                            // Defaults are filled here on the IO thread, so the subscriber below
                            // always sees a non-null moveEditInfo, filter and audioFilterInfo.
                            if (editProject.moveEditInfo == null) editProject.moveEditInfo = new MoveEditInfo();

                            final PassThroughParams passThroughParams = intentParams.passThroughParams;
                            // Pass-through params from the intent replace the project's only when
                            // present; the music fallback below reads the project's copy.
                            if (passThroughParams != null) editProject.passThroughParams = passThroughParams;

                            // Music is taken from the intent only for new projects; a draft keeps
                            // its own music fields and instead gets its id recorded.
                            if (TextUtils.isEmpty(intentParams.draftId)) {
                                // 从草稿进入不需要解析音乐
                                final VideoParams videoParams = intentParams.mediaParams instanceof VideoParams
                                        ? (VideoParams) intentParams.mediaParams : null;
                                if (videoParams != null) {
                                    // Music given with the video wins over the pass-through
                                    // params' music info.
                                    final MusicInfo music =
                                            videoParams.music != null ? videoParams.music : editProject.passThroughParams.musicInfo;

                                    if (music != null) {
                                        editProject.editMusicInfo = music;
                                        // 设置默认的配乐比例（50%）
                                        editProject.volumeInfo.musicVolume = 0.5f;
                                    }
                                }
                            } else {
                                editProject.draftId = intentParams.draftId;
                            }

                            if (editProject.filter == null) {
                                editProject.filter = FilterManager.createNormalFilter();
                            }

                            VideoClipResult clipResult = intentParams.clipResult;
                            // A clip result from the intent overrides the project's; without one
                            // the loaded value stays.
                            if (clipResult != null) {
                                editProject.clipResult = clipResult;
                            }

                            if(null == editProject.audioFilterInfo) {
                                editProject.audioFilterInfo = new AudioFilterInfo();
                            }
                        }
                )
                .subscribeOn(RxSchedulers.IoScheduler)
                .observeOn(RxSchedulers.AppSchedulers)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(
                        editProject -> {
                            // If the activity is gone or finishing, the result is dropped without
                            // the error toast.
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }

                            // Exceptions thrown in this consumer are routed by RxJava to the error
                            // consumer below, so every check here ends in a toast and in finishing
                            // the activity.
                            if (editProject.editorSdkProject == null || ObjectUtils.isEmpty(editProject.editorSdkProject.trackAssets)) {
                                throw new Exception("invalid project");
                            }

                            // valid paths
                            for (EditorSdk2.TrackAsset t : editProject.editorSdkProject.trackAssets) {
                                // Each track asset path must exist on disk; a single missing file
                                // rejects the whole project.
                                final File tmp = new File(t.assetPath);
                                if (!tmp.exists()) {
                                    throw new Exception("invalid project");
                                }
                            }

                            // A computed width or height of 0 is rejected the same way as a
                            // missing asset.
                            if (EditorSdk2Utils.getComputedWidth(editProject.editorSdkProject) == 0) {
                                throw new Exception("invalid video width: 0");
                            }
                            if (EditorSdk2Utils.getComputedHeight(editProject.editorSdkProject) == 0) {
                                throw new Exception("invalid video height: 0");
                            }

                            // Each load builds its own context, and the preview manager gets the
                            // project before the presenters see it.
                            editorHolder = new EditContext();
                            editorHolder.activity = (VideoEditActivity) activity;
                            editorHolder.eventBus = new EventBus<>();
                            editorHolder.player = new PreviewManager(editorHolder.activity, editProject.passThroughParams);
                            editorHolder.player.setProject(editProject.editorSdkProject);
                            editorHolder.previewController = new ThumbnailCache(editProject.editorSdkProject, PREVIEW_HEIGHT);


                            // The project is stored before bindModel, so code reached from binding
                            // can read editorProject.
                            editorProject = editProject;
                            fragmentPresenter.bindModel(editProject, editorHolder);
                            onStateChanged(1);
                        },
                        throwable -> {
                            StackTraceLogger.logStackTrace(throwable);
                            ToastUtil.error(R.string.fail_to_preview);
                            if (activity != null && !activity.isFinishing()) {
                                activity.finish();
                            }
                        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so it is set before onActivityCreated starts the load.
        intentParams = getArguments().getParcelable("edit_params");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_edit_fragment, container, false);
        // Presenters are created with the view and bound to it now; their model arrives later from
        // onActivityCreated.
        fragmentPresenter = new EditPresenters();
        fragmentPresenter.bindView(view);
        return view;
    }

    @Override
    public int getDefaultStatus() {
        return 259;
    }

    @Override
    public void onDestroyView() {
        // The null check and reset make a second call do nothing.
        if (fragmentPresenter != null) {
            fragmentPresenter.destroy();
            fragmentPresenter = null;
        }

        // The media edit session is reset on the IO pool without waiting, so it may finish after
        // the view is gone.
        ThreadPools.ioExecutor.submit(() -> {
            MediaUtils.resetEditSession();
        });

        super.onDestroyView();
    }
}
