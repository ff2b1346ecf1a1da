/*
 * Builds the intents that open the video clip and video edit screens, and supplies the sticker
 * init module. The observable path probes a source video with the editor SDK and transcodes it
 * once into the cache directory. It then routes by duration: videos over 60 seconds go to the clip
 * screen, and shorter ones go to the edit screen with a full-length clip range. Every edit intent
 * ends in the builder that stores params under edit_params.
 */
package com.dalrario.kwik.edit;

import android.content.Context;
import android.content.Intent;

import base.app.core.AppDirs;
import base.app.core.activity.ActivityStack;
import base.app.core.editor.EditorSdkInit;
import base.app.core.init.InitModule;
import base.app.core.media.transcode.TranscodeSession;
import base.app.core.model.EditParams;
import base.app.core.sticker.StickerInitModule;
import base.app.kit.CancelCallbacks;
import base.app.kit.FileUtils;
import base.video.export.transcode.Transcoder;
import base.video.export.transcode.config.TranscodeConfig;

import com.dalrario.kwik.edit.clip.VideoClipActivity;
import com.dalrario.kwik.edit.video.VideoEditActivity;
import com.dalrario.kwik.model.EncodeImportParam;
import com.dalrario.kwik.module.impl.edit.EditModuleBridge;
import com.dalrario.kwik.module.impl.edit.VideoClipIntentParams;
import com.dalrario.kwik.module.impl.edit.VideoClipResult;
import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams;
import com.dalrario.kwik.module.impl.edit.params.VideoParams;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.retrofit.Gsons;
import com.xyz.library.java.utils.time.DoubleTimeUnit;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.media.compat.MathUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.concurrent.CountDownLatch;

public final class EditModuleBridgeImpl implements EditModuleBridge {
  /*
   * 最大的宽高
   */
  public static final int TRANS_CODE_SIZE = 1280;

  @Override
  public Intent buildVideoEditIntent(VideoEditIntentParams params) {
    Intent intent = new Intent(ActivityStack.topActivity, VideoEditActivity.class);
    intent.putExtra("edit_params", params);
    return intent;
  }

  @Override
  public Intent buildVideoEditIntent(String path, PassThroughParams passThroughParams,
                                     VideoClipResult clipResult) {
    return buildVideoEditIntent(path, passThroughParams, clipResult, false);
  }

  private Intent buildVideoEditIntent(String path, PassThroughParams passThroughParams,
                                      VideoClipResult clipResult, boolean fromCache) {
    // Marks the path as already clipped, records whether it is the cached transcode output, and
    // stores enabled EditParams as JSON.
    VideoParams videoParams = new VideoParams(new String[] { path });
    EditParams editParams = new EditParams();
    editParams.enabled = true;
    videoParams.editParamsJson = Gsons.gson.toJson(editParams);
    videoParams.hasClip = true;
    videoParams.cached = fromCache;
    VideoEditIntentParams videoEditParams = new VideoEditIntentParams(videoParams);
    videoEditParams.clipResult = clipResult;
    videoEditParams.passThroughParams = passThroughParams;
    return buildVideoEditIntent(videoEditParams);
  }

  @Override
  public Intent buildClipIntent(Context context, VideoClipIntentParams params) {
    Intent intent = new Intent(context, VideoClipActivity.class);
    intent.putExtra("clip_params", params);
    // Animation extras are added only for animated launches, and the observable path always turns
    // them off.
    if (params.animated) {
      intent.putExtra("start_enter_page_animation", R.anim.slide_in_from_bottom);
      intent.putExtra("start_exit_page_animation", R.anim.scale_down);
      intent.putExtra("finish_enter_page_animation", R.anim.scale_up);
      intent.putExtra("finish_exit_page_animation", R.anim.slide_out_to_bottom);
    }
    return intent;
  }

  @Override
  public InitModule createStickerInitModule() {
    return new StickerInitModule();
  }

  @Override
  public boolean isAvailable() {
    return true;
  }

  @Override
  public Observable<Intent> buildVideoEditIntentObservable(final Context context, final String sourcePath, final PassThroughParams passThroughParams, final CancelCallbacks cancelCallbacks) {
    // Everything runs inside fromCallable, so the SDK init and the blocking transcode happen on
    // the subscriber's scheduler, and exceptions reach onError.
    return Observable.fromCallable(() -> {
      EditorSdkInit.init();
      String filePath = sourcePath;
      EditorSdk2.VideoEditorProject videoProject = EditorSdk2Utils.createProjectWithFile(filePath);
      videoProject.marginColor = EditorSdk2Utils.createRGBAColor(0f, 0f, 0f, 1f);
      videoProject.paddingColor = EditorSdk2Utils.createRGBAColor(0f, 0f, 0f, 1f);
      // Duration arrives in seconds as a double, so 45.5 s becomes 45500 ms.
      int computedDurationMs = (int) DoubleTimeUnit.SECONDS.toMillis(EditorSdk2Utils.getComputedDuration(videoProject));
      int DURATION_LIMIT_MS = 60000;
      int startMs = 0;
      // Caps the edit range at 60000 ms: a 90000 ms video gives 60000, and a 45000 ms video stays
      // at 45000.
      int endMs = MathUtils.clamp(computedDurationMs, 0, DURATION_LIMIT_MS);
      // Keys the cache on the path's hash and full duration: hash 12345 and 90000 ms give
      // 12345-clip-video-0-90000_0.mp4 as the transcode target, and the same name ending in _1 for
      // the finished copy.
      String outputName = filePath.hashCode() + "-clip-video-" + startMs + "-" + computedDurationMs + "_${0}.mp4";
      File normalFile = new File(AppDirs.getCacheDir(), outputName.replace("${0}", "0"));
      File cacheFile = new File(AppDirs.getCacheDir(), outputName.replace("${0}", "1"));
      // Transcodes only when neither file exists, so a finished _1 file from an earlier call is
      // reused.
      if (!normalFile.exists() && !cacheFile.exists()) {
        if (transcode(videoProject, normalFile.getAbsolutePath(), cancelCallbacks, passThroughParams)) {
          FileUtils.move(normalFile, cacheFile);
        } else {
          // A failed or cancelled transcode leaves a partial _0 file, which must not be used.
          normalFile.delete();
        }
      }
      // If neither file exists, filePath stays the original source, and only the _1 file counts as
      // transcoded.
      boolean transcoded = false;
      if (normalFile.exists()) {
        filePath = normalFile.getAbsolutePath();
      } else if (cacheFile.exists()) {
        filePath = cacheFile.getAbsolutePath();
        transcoded = true;
      }
      // Longer videos go to the clip screen first, while shorter ones open the editor directly
      // with a 0..endMs range.
      if (computedDurationMs > 60000) {
        VideoParams videoParams = new VideoParams(new String[] { filePath });
        videoParams.cached = transcoded;
        VideoClipIntentParams clipParams = new VideoClipIntentParams(videoParams);
        clipParams.animated = false;
        clipParams.passThroughParams = passThroughParams;
        return buildClipIntent(context, clipParams);
      } else {
        VideoClipResult clipResult = new VideoClipResult();
        clipResult.startTime = 0;
        clipResult.endTime = endMs;
        return buildVideoEditIntent(filePath, passThroughParams, clipResult, transcoded);
      }
    });
  }

  /**
   * Runs the transcode on the calling thread and returns true only if the run succeeded and a
   * listener callback then arrived. The input is passThroughParams.sourcePath, so
   * passThroughParams must be non-null.
   */
  private boolean transcode(EditorSdk2.VideoEditorProject project, String outputPath, CancelCallbacks cancelCallbacks, PassThroughParams passThroughParams) {
    String sourcePath = passThroughParams.sourcePath;
    File tempFile = new File(outputPath);
    Transcoder transcoder = new Transcoder(sourcePath, project, null, tempFile.getAbsolutePath());
    TranscodeSession.prepare();
    transcoder.encodeState = transcoder.encodeState;
    EncodeImportParam importParams = TranscodeSession.getEncodeConfig().mImportParams;
    // Limits output to 1280 by 1280, matching TRANS_CODE_SIZE, and takes the size and x264
    // settings from the session's import parameters.
    transcoder.transcodeConfig = new TranscodeConfig.EncodeParams(importParams.mWidth, importParams.mHeight, 1280, 1280,
        importParams.mX264Params, importParams.mX264Preset);
    // Either callback releases the latch, so the wait below ends on success or failure alike.
    final CountDownLatch countDownLatch = new CountDownLatch(1);
    transcoder.listener = new Transcoder.Listener() {

      @Override
      public void onSuccess(Transcoder.Result result) {
        countDownLatch.countDown();
      }

      @Override
      public void onFailed(Transcoder.Result result) {
        countDownLatch.countDown();
      }
    };
    // Lets the caller abort the transcode through cancelCallbacks while this thread blocks.
    if (cancelCallbacks != null) {
      CancelCallbacks.Callback callback = transcoder::cancel;
      if (!cancelCallbacks.callbacks.contains(callback)) {
        cancelCallbacks.callbacks.add(callback);
      }
    }
    // A null result counts as failure and skips the wait.
    Transcoder.Result result = transcoder.run(ActivityStack.topActivity);
    if (result == null) {
      return false;
    }
    if (result.success) {
      // After a successful run, waits for the listener; an interrupt restores the thread's flag
      // and reports failure.
      try {
        countDownLatch.await();
      } catch (InterruptedException e) {
        e.printStackTrace();
        Thread.currentThread().interrupt();
        return false;
      }
    }
    return result.success;
  }
}
