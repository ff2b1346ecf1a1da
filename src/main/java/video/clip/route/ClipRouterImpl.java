/*
 * Supplies the injected video intent factory: it builds the intents that open the clip, edit,
 * trim-and-crop and share screens with their parcelled parameters, and it creates or rebinds vote
 * sticker views for a vote controller. observePublish is the central flow. On subscription, it
 * opens the video as an editor project and imports it once into a cache file named from the path
 * hash and duration through importClipFile. Videos over 60 s then go to the clip screen, and
 * shorter ones go straight to the edit screen with a full-length clip range. importClipFile blocks
 * its thread on a latch until the import callbacks report completion, error or cancellation.
 */
package video.clip.route;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.math.MathUtils;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.edit.clip.VideoClipActivity;
import com.dalrario.kwik.edit.preview.VideoPreviewActivity;
import com.dalrario.kwik.edit.trimandcrop.VideoTrimAndCropActivity;
import com.dalrario.kwik.edit.video.VideoEditActivity;
import com.dalrario.kwik.model.VideoClipResult;
import com.dalrario.kwik.module.impl.edit.VideoClipIntentParams;
import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams;
import com.dalrario.kwik.module.impl.edit.VideoTrimAndCropIntentParams;
import com.dalrario.kwik.module.impl.edit.params.VideoParams;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.sticker.icon.widget.VoteStickerView;
import com.xyz.library.java.utils.time.DoubleTimeUnit;
import com.kwai.video.clipkit.ClipImportException;
import com.kwai.video.clipkit.ClipImportHandler;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.xyz.library.inject.module.InjectModule;

import app.core.AppDirs;
import app.tab.AppContext;
import app.log.StackTraceLogger;
import app.init.InitModule;
import app.media.util.EditorSdkManager;
import app.model.content.PublishMeta;
import app.edit.intent.VideoIntentFactory;
import app.edit.intent.VoteController;
import app.rx.SubtitleEffectInitializer;
import app.sticker.cache.VoteElementMapper;
import app.util2.CancelDispatcher;
import app.storage.FileUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.concurrent.CountDownLatch;

@InjectModule(moduleApi = VideoIntentFactory.class)
public final class ClipRouterImpl implements VideoIntentFactory {
    @Override
    public Intent createClipIntent(Context context, VideoClipIntentParams intentParams) {
        Intent intent = new Intent(context, VideoClipActivity.class);
        intent.putExtra("clip_params", intentParams);
        // Page animations are attached only when the flag is set. The clip intent built by
        // observePublish clears it, so that screen opens without them.
        if (intentParams.enabled) {
            intent.putExtra("start_enter_page_animation", R.anim.slide_in_from_bottom);
            intent.putExtra("start_exit_page_animation", R.anim.scale_down);
            intent.putExtra("finish_enter_page_animation", R.anim.scale_up);
            intent.putExtra("finish_exit_page_animation", R.anim.slide_out_to_bottom);
        }
        return intent;
    }

    @Override
    public Intent createEditIntent(VideoEditIntentParams intentParams) {
        // Uses the application context, so no caller context is needed.
        Intent intent = new Intent(AppContext.get(), VideoEditActivity.class);
        intent.putExtra("edit_params", intentParams);
        return intent;
    }

    @Override
    public View createVoteView(Context context, VoteController presenter) {
        // Both this method and bindVoteView wire the sticker's two callbacks to the controller,
        // start the sticker hidden, and feed it playback time through the controller's progress
        // listener.
        VoteStickerView voteStickerView = new VoteStickerView(context);
        voteStickerView.setListener(new VoteStickerView.VoteStickerListener() {
            @Override
            public void onNoClicked() {
                presenter.voteUp();
            }

            @Override
            public void onYesClicked() {
                presenter.voteDown();
            }
        });
        voteStickerView.setVoteInfo(VoteElementMapper.toVoteElement(presenter.getVoteInfo()), 2);
        voteStickerView.setVisibility(View.GONE);
        presenter.setProgressListener(voteStickerView::setCurrentTime);
        return voteStickerView;
    }

    @Override
    public void bindVoteView(View contentView, VoteController presenter) {
        // Views that are not vote stickers are left untouched.
        if (!(contentView instanceof VoteStickerView)) {
            return;
        }
        VoteStickerView voteStickerView = (VoteStickerView) contentView;
        voteStickerView.setListener(new VoteStickerView.VoteStickerListener() {
            @Override
            public void onNoClicked() {
                presenter.voteUp();
            }

            @Override
            public void onYesClicked() {
                presenter.voteDown();
            }
        });
        voteStickerView.setVisibility(View.GONE);
        // Unlike createVoteView, this method keeps the sticker's existing vote info when the
        // controller has none.
        if (presenter.getVoteInfo() != null) {
            voteStickerView.setVoteInfo(VoteElementMapper.toVoteElement(presenter.getVoteInfo()), 2);
        }
        presenter.setProgressListener(voteStickerView::setCurrentTime);
    }

    @Override
    public Intent createPassThroughIntent(String[] videos, PassThroughParams passThroughParams, VideoClipResult clipResult) {
        VideoParams videoParams = new VideoParams(videos);
        new PublishMeta().isImport = true;
        // Imported videos open in the editor with looping on, and both the pass-through parameters
        // and the clip range travel in the edit parameters.
        videoParams.looping = true;
        VideoEditIntentParams videoEditIntentParams = new VideoEditIntentParams(videoParams, passThroughParams);
        videoEditIntentParams.clipResult = clipResult;
        videoEditIntentParams.passThroughParams = passThroughParams;
        return createEditIntent(videoEditIntentParams);
    }

    @Override
    public Observable<Intent> observePublish(final Context context, final String videoPath, final PassThroughParams passThroughParams, final CancelDispatcher cancelDispatcher) {
        // Nothing runs until subscription, and then it runs on the subscribing thread. Because
        // importClipFile blocks until the import ends, subscribing on the main thread would block
        // it.
        return Observable.fromCallable(() -> {
            String finalVideoPath = videoPath;
            // clip
            EditorSdkManager.initEditorSdk();
            EditorSdk2.VideoEditorProject project = EditorSdk2Utils.createProjectWithFile(finalVideoPath);
            project.marginColor = EditorSdk2Utils.createRGBAColor(0.0F, 0.0F, 0.0F, 1.0F);
            project.paddingColor = EditorSdk2Utils.createRGBAColor(0.0F, 0.0F, 0.0F, 1.0F);
            // Converts seconds to milliseconds; for example, 75.3 s gives 75300. The clamp then
            // keeps the edit end time within 0..60000, so 75300 becomes 60000 and 42000 stays
            // 42000.
            int durationMillis = (int) DoubleTimeUnit.SECONDS.toMillis(EditorSdk2Utils.getComputedDuration(project));
            int endTime = MathUtils.clamp(durationMillis, 0, 60000);

            // The cache name comes from the path hash and the duration, with the placeholder
            // replaced by 0 or 1. For example, hash 123 and 42000 ms give
            // "123-clip-video-0-42000_0.mp4" and "123-clip-video-0-42000_1.mp4".
            String originVideo = finalVideoPath.hashCode() + "-clip-video-0-" + durationMillis + "_${0}.mp4";
            final File clipFile = new File(AppDirs.getDataCacheDir(), originVideo.replace("${0}", "0"));
            final File cleanFile = new File(AppDirs.getDataCacheDir(), originVideo.replace("${0}", "1"));
            // An import runs only when neither cache file exists, so publishing the same video
            // again reuses the earlier output. A successful import writes the "0" file, which is
            // then moved to the "1" name.
            if (!clipFile.exists() && !cleanFile.exists()) {
                // The pass-through parameters must be non-null here, because their session id is
                // read directly.
                boolean ret = importClipFile(project, passThroughParams.sessionId, clipFile.getAbsolutePath(), cancelDispatcher);
                if (ret) {
                    FileUtils.moveFile(clipFile, cleanFile);
                }
            }

            // Prefers the "0" file, then the "1" file. If neither exists, the original path is
            // kept.
            if (clipFile.exists()) {
                finalVideoPath = clipFile.getAbsolutePath();
            } else if (cleanFile.exists()) {
                finalVideoPath = cleanFile.getAbsolutePath();
            }
            // A video of exactly 60000 ms still goes straight to the editor; only longer ones open
            // the clip screen first.
            if (durationMillis > 60000) {
                VideoParams clipVideoParams = new VideoParams(new String[]{finalVideoPath});
                VideoClipIntentParams intentParams = new VideoClipIntentParams(clipVideoParams);
                intentParams.enabled = false;
                intentParams.passThroughParams = passThroughParams;
                return createClipIntent(context, intentParams);
            } else {
                // to edit
                VideoClipResult clipResult = new VideoClipResult();
                // Because this branch has at most 60000 ms, endTime equals the whole duration and
                // the range covers the full video.
                clipResult.clipStartTime = 0;
                clipResult.clipEndTime = endTime;
                return createPassThroughIntent(new String[]{finalVideoPath}, passThroughParams, clipResult);
            }
        });
    }

    @Override
    public Intent createTrimIntent(Context context, VideoTrimAndCropIntentParams intentParams) {
        Intent intent = new Intent(context, VideoTrimAndCropActivity.class);
        // Unlike createClipIntent, the trim intent always carries the four page animations.
        intent.putExtra("intent_params", intentParams);
        intent.putExtra("start_enter_page_animation", R.anim.slide_in_from_bottom);
        intent.putExtra("start_exit_page_animation", R.anim.scale_down);
        intent.putExtra("finish_enter_page_animation", R.anim.scale_up);
        intent.putExtra("finish_exit_page_animation", R.anim.slide_out_to_bottom);
        return intent;
    }

    @Override
    public Intent createShareIntent(Context context, String videoFilePath) {
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra("video_file_path", videoFilePath);
        return intent;
    }

    @Override
    public InitModule getPageRouter() {
        // Each call returns a new initializer instance.
        return new SubtitleEffectInitializer();
    }

    public final boolean importClipFile(EditorSdk2.VideoEditorProject project, String sessionId, final String targetFile, final CancelDispatcher cancelDispatcher) {
        // The import writes to a temp file named by the current millisecond time, and onComplete
        // then renames it to the target.
        final File clipTempFile = new File(AppDirs.getDataCacheDir(), System.currentTimeMillis() + ".mp4");
        final ClipImportHandler clipHandler = new ClipImportHandler(sessionId, project, clipTempFile.getAbsolutePath());
        // Exactly one callback counts the latch down. onComplete does so after a successful
        // rename; a failed rename goes through onError, which deletes the temp file first, as
        // onCancelled also does.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        clipHandler.setImportCallback(new ClipImportHandler.ImportCallback() {
            @Override
            public void onComplete(ClipImportHandler.ImportResult importResult) {
                if (!clipTempFile.renameTo(new File(targetFile))) {
                    onError(0, new ClipImportException(0, 0, "rename failed"));
                } else {
                    countDownLatch.countDown();
                }
            }

            @Override
            public void onError(int i, ClipImportException e) {
                FileUtils.deleteFile(clipTempFile);
                countDownLatch.countDown();
            }

            @Override
            public void onProgress(int i, double v, double v1) {

            }

            @Override
            public void onMessage(int i, String s) {

            }

            @Override
            public void onCancelled() {
                FileUtils.deleteFile(clipTempFile);
                countDownLatch.countDown();
            }
        });
        // startImport returns synchronously. A null result returns false at once, and the method
        // waits on the latch only when the start succeeded.
        ClipImportHandler.ImportResult importResult = clipHandler.startImport(AppContext.get());
        if (importResult == null) {
            return false;
        }
        if (importResult.isSuccess()) {
            // Registered only after a successful start, so a cancel from the caller reaches a
            // running import.
            if (cancelDispatcher != null) {
                cancelDispatcher.addListener(clipHandler::cancel);
            }
            try {
                // Blocks the calling thread. If interrupted, the interrupt is logged, the import
                // is cancelled and the method returns false.
                countDownLatch.await();
            } catch (InterruptedException ie) {
                StackTraceLogger.logStackTrace(ie);
                clipHandler.cancel();
                // Restores the interrupt flag so that callers further up still see the
                // interruption.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return importResult.isSuccess();
    }
}
