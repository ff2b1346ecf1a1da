/*
 * Runs the publish screen's setup. A fragment reads its intent parameters, builds a draft off the
 * main thread, and builds a cover thumbnail generator with the draft's filters. It then binds both
 * to a presenter registry created with the view. The draft comes either from raw project bytes or
 * a file path, or from a saved draft id. Any failure while building ends the activity with an
 * error toast. The background chain is bound to the view's lifetime, and the presenter is
 * destroyed and cleared when the view goes. So a result that arrives late is dropped.
 */
package app.publish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.model.MoveEffectPoint;
import com.dalrario.kwik.module.impl.publish.PublishIntentParams;
import com.dalrario.kwik.module.impl.publish.passthrough.MoveEffectInfo;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.publish.R;
import com.dalrario.kwik.util.ToastUtil;
import com.xyz.library.java.utils.time.DoubleTimeUnit;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.realtimelog.cache.JsonParams;
import app.editor.preview.EffectRegistry;
import app.editor.preview.EditorProjectHelper;
import app.editor.preview.TrackedSubtitleFilter;
import app.editor.FilterChainListener;
import app.editor.MoveEffectFilter;
import app.media.util.MediaUtils;
import app.fragment.StatefulFragment;
import app.cover.util.CoverThumbnailGenerator;
import app.publish.draft.DraftInfo;
import app.publish.atuser.params.PublishCallerContext;
import app.edit.draft2.DraftFiles;
import app.publish.atuser.PublishPresenterRegistry;
import app.sticker.editor.filter.StickerElementDeserializer;
import app.sticker.editor.filter.SubtitleEffectUtils;
import app.config2.TestConfig;
import app.core.AppDirs;
import app.net.retrofit.GsonProvider;
import app.page.ThemedPageActivity;
import app.util2.MediaPatterns;
import app.util2.ObjectUtils;
import app.util2.ThreadPools;
import app.util2.ViewUtils;
import app.core.presenter.event.EventBus;
import app.log.StackTraceLogger;
import com.app.main.plugin.api.publish.log.PassThroughLogger;
import app.network.scheduler.RxSchedulers;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import io.reactivex.Observable;
import sticker.model.Sticker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import org.wysaid.nativePort.CGEMoveEffectWrapper;

public final class PublishFragment extends StatefulFragment {
    public PublishIntentParams intentParams;
    public PublishPresenterRegistry publishView;

    @Override
    public int getDefaultStatus() {
        return 43;
    }

    @Override
    public JsonParams getPlayerHelper() {
        // Log parameters start from the pass-through parameters, and from_draft is true only when
        // a draft id was given.
        JsonParams logParams = PassThroughLogger.buildEventParams(intentParams.passThroughParams);
        JsonParams.Builder builder = logParams.toBuilder();
        builder.put("from_draft", !TextUtils.isEmpty(intentParams.draftId));
        return builder.build();
    }

    public final EditorSdk2.VideoEditorProject createEditorProject(String filePath) {
        // The argument only picks the branch. Both branches build from intentParams.videoFilePath.
        Matcher pattern = MediaPatterns.getVideoPattern().matcher(filePath);
        try {
            boolean matched = pattern.find();
            if (matched) {
                return EditorSdk2Utils.createProjectWithFile(intentParams.videoFilePath);
            }
            // A path that is not a video is loaded as a one-item photo movie; the 10f is passed on
            // as given.
            return EditorSdk2Utils.loadProject(EditorProjectHelper.buildPhotoMovieProject(new String[]{intentParams.videoFilePath}, 10f));
        } catch (Throwable trc) {
            // Any throwable is logged and the method returns null. The draft then gets a null
            // project.
            StackTraceLogger.logStackTrace(trc);
        }
        return null;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Step 1 runs on the IO scheduler because it parses, loads and checks files. Every
        // exception it throws reaches the error handler at the end of the chain.
        Observable.fromCallable(() -> {
            // 1. create draft info
            DraftInfo draft;
            // Raw project bytes or a video path take priority over a draft id. Bytes, if present,
            // are parsed directly and the path is used only as draft.filePath.
            if (intentParams.videoEditorProjectBytes != null || !TextUtils.isEmpty(intentParams.videoFilePath)) {
                // create from path/buffer
                draft = new DraftInfo();
                draft.editorSdkProject = (intentParams.videoEditorProjectBytes != null) ?
                        EditorSdk2.VideoEditorProject.parseFrom(intentParams.videoEditorProjectBytes) :
                        createEditorProject(intentParams.videoFilePath);
                draft.filePath = intentParams.videoFilePath;
                draft.draftId = intentParams.draftId;
                // The cover time in seconds is divided by the project's computed duration. For
                // example, 3000 ms against a computed duration of 12 gives a progress of 0.25.
                draft.coverProgress = (float) ((double) DoubleTimeUnit.MILLISECONDS.toSeconds(intentParams.durationMillis.longValue())
                        / EditorSdk2Utils.getComputedDuration(draft.editorSdkProject));
                draft.encodeMediaType = intentParams.position;
                draft.clipResult = intentParams.clipResult;
                draft.music = intentParams.music;
                draft.passThroughParams = intentParams.passThroughParams;

                // Each sticker field gets a fresh Gson builder with the sticker deserializer
                // registered. The title string holds the mosaic stickers, description holds the
                // text stickers, and category holds a single vote sticker.
                GsonBuilder gsonBuilder = GsonProvider.GSON.newBuilder();
                gsonBuilder.registerTypeAdapter(Sticker.class, new StickerElementDeserializer());
                draft.mosaicStickers = gsonBuilder.create().fromJson(intentParams.title, new TypeToken<List<Sticker<?>>>() {}.getType());

                gsonBuilder = GsonProvider.GSON.newBuilder();
                gsonBuilder.registerTypeAdapter(Sticker.class, new StickerElementDeserializer());
                draft.textEffectStickers = gsonBuilder.create().fromJson(intentParams.description, new TypeToken<List<Sticker<?>>>() {}.getType());
                draft.encodedPhotoMeta = intentParams.coverPath;
                draft.moveEffectInfo = intentParams.moveEffectInfo;

                gsonBuilder = GsonProvider.GSON.newBuilder();
                gsonBuilder.registerTypeAdapter(Sticker.class, new StickerElementDeserializer());
                draft.voteSticker = gsonBuilder.create().fromJson(intentParams.category,new TypeToken<Sticker<?>>(){}.getType());

                PassThroughParams passThroughParams = intentParams.passThroughParams;
                // The hashtag is copied only when pass-through parameters exist and carry a
                // non-empty tag; otherwise draft.tagName keeps its default.
                if (passThroughParams != null && !TextUtils.isEmpty(passThroughParams.hashTag)) {
                    draft.tagName = intentParams.passThroughParams.hashTag;
                }

                draft.picItems = intentParams.picItems;
            } else if (!TextUtils.isEmpty(intentParams.draftId)) {
                // create from draft
                draft = DraftFiles.loadDraft(intentParams.draftId);
                // A draft whose cover progress is not 0 is marked as changed. A flag that is
                // already true stays true.
                if (!draft.coverProgressChanged) {
                    draft.coverProgressChanged = draft.coverProgress != 0;
                }

                // verify that the draft's asset files still exist
                EditorSdk2.VideoEditorProject project = draft.editorSdkProject;
                // Every track asset and animated sub-asset file must still exist on disk. The
                // first missing one aborts the whole build with its absolute path.
                if (!ObjectUtils.isEmpty3(project.trackAssets)) {
                    for (EditorSdk2.TrackAsset trackAsset : project.trackAssets) {
                        File file = new File(trackAsset.assetPath);
                        if (!file.exists()) {
                            throw new IllegalArgumentException("invalid draft project: " + file.getAbsolutePath());
                        }
                    }
                }

                if (!ObjectUtils.isEmpty3(project.animatedSubAssets)) {
                    for (EditorSdk2.AnimatedSubAsset subAsset : project.animatedSubAssets) {
                        File file = new File(subAsset.assetPath);
                        if (!file.exists()) {
                            throw new IllegalArgumentException("invalid draft project: " + file.getAbsolutePath());
                        }
                    }
                }

                // The draft's pass-through parameters replace the intent's, so getPlayerHelper and
                // the caller context below see the draft's values.
                intentParams.passThroughParams = draft.passThroughParams;
            } else {
                // Intents with no bytes, no path and no draft id are rejected, and this ends the
                // activity through the error handler.
                throw new RuntimeException("don't support this intent params");
            }
            return draft;
        }).map((DraftInfo draft) -> {
            // 2. create cover generator for publishing view.
            EditorSdk2.VideoEditorProject project = draft.editorSdkProject;
            FilterChainListener listener = new FilterChainListener();

            // 2.1 filter move effect
            int width = EditorSdk2Utils.getComputedWidth(draft.editorSdkProject);
            int height = EditorSdk2Utils.getComputedHeight(draft.editorSdkProject);
            MoveEffectInfo moveEffectInfo = draft.moveEffectInfo;
            // Each move point is copied into a native point as its from and to coordinates. The
            // filter is added only when the draft has at least one point.
            if (moveEffectInfo != null && !ObjectUtils.isEmpty3(moveEffectInfo.mMoveEffectPoints)) {
                List<CGEMoveEffectWrapper.Point> movePoints = new ArrayList<>();
                List<MoveEffectPoint> points = draft.moveEffectInfo.mMoveEffectPoints;
                if (points != null && !points.isEmpty()) {
                    for (MoveEffectPoint point : points) {
                        movePoints.add(new CGEMoveEffectWrapper.Point(
                                point.mFromX,
                                point.mFromY,
                                point.mToX,
                                point.mToY));
                    }
                }
                MoveEffectFilter.MoveEffectConfig config = new MoveEffectFilter.MoveEffectConfig();
                // Debug drawing of the move mesh follows the test configuration.
                config.debug = TestConfig.isMoveMesh();
                config.width = width;
                config.height = height;
                config.movePoints = movePoints;
                config.frameTime = draft.moveEffectInfo.mMoveFrameTime;
                MoveEffectFilter moveEffectFilter = new MoveEffectFilter(config);
                listener.addFilter(moveEffectFilter);
            }

            // 2.2 filter mosaic stickers.
            if (!ObjectUtils.isEmpty3(draft.mosaicStickers)) {
                // All mosaic stickers are registered into one effect registry, and that registry
                // is added as a single filter.
                EffectRegistry effectFilter = new EffectRegistry();
                for (Sticker sticker : draft.mosaicStickers) {
                    SubtitleEffectUtils.updateRegisteredEffect(effectFilter, sticker);
                }
                listener.addFilter(effectFilter);
            }

            // 2.3 filter text stickers.
            if (!ObjectUtils.isEmpty3(draft.textEffectStickers)) {
                TrackedSubtitleFilter trackedSubtitleFilter = new TrackedSubtitleFilter(getContext());
                for (Sticker sticker : draft.textEffectStickers) {
                    SubtitleEffectUtils.addOrUpdateSubtitle(
                            trackedSubtitleFilter,
                            width, sticker, true);
                }
                // The resource directory is set after all subtitles are added and before the
                // filter joins the chain.
                trackedSubtitleFilter.setResourceDir(AppDirs.getSubtitleEffectDir().getAbsolutePath());
                listener.addFilter(trackedSubtitleFilter);
            }

            // 2.4 create thumbs generator.
            CoverThumbnailGenerator thumbnailGenerator = new CoverThumbnailGenerator();
            // Filters are added to the listener in the order move effect, mosaic, text, and then
            // the listener goes to the thumbnail generator.
            thumbnailGenerator.setProject(project, listener);

            // create publishing view request.
            PublishCallerContext params = new PublishCallerContext();
            // The host activity must be a ThemedPageActivity. Any other type throws here and takes
            // the error path.
            params.activity = (ThemedPageActivity) getActivity();
            params.thumbnailGenerator = thumbnailGenerator;
            params.eventListener = new EventBus<>();
            params.intentParams = intentParams;
            return Pair.create(draft, params);

        }).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(RxSchedulers.IoScheduler)
                .observeOn(RxSchedulers.AppSchedulers)
                .subscribe((Pair<DraftInfo, PublishCallerContext> publishPair) -> {
                    Activity activity = getActivity();
                    // The model is bound only when the presenter still exists and the activity is
                    // alive and not finishing. After binding, the fragment moves to state 1.
                    if (publishView != null && activity != null && !activity.isFinishing()) {
                        publishView.bindModel(publishPair.first, publishPair.second);
                        onStateChanged(1);
                    }
                }, trc -> {
                    StackTraceLogger.logStackTrace(trc);
                    ToastUtil.error(R.string.movie_build_err, new Object[0]);
                    getActivity().finish();
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry the parcelable under this key; every later step reads
        // intentParams.
        intentParams = (PublishIntentParams) getArguments().getParcelable("publish_intent_params");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View publishLayout = ViewUtils.inflate3(container, R.layout.publish_fragment);
        // A new presenter registry is created per view and attached to the inflated layout, and
        // the subscriber later binds the draft to it.
        publishView = new PublishPresenterRegistry();
        publishView.attachView(publishLayout);
        return publishLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (publishView != null) {
            publishView.destroy();
            // Clearing the field makes a result that is still pending skip binding.
            publishView = null;
        }

        // The edit session is reset on the IO executor so the main thread does not wait for it.
        ThreadPools.ioExecutor.submit(() -> {
            MediaUtils.resetEditSession();
        });
    }
}
