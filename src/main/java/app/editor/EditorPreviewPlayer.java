/*
 * Wraps the SDK preview player so the app can gather playback quality stats and intercept
 * recoverable errors, while callers still use the normal listener API. The constructor installs
 * its own event and realtime-stats listeners on the superclass; the public setters for those
 * listeners only store the caller's listener, which the internal ones forward to. Setting, loading
 * or updating a project records the track asset paths, and when new ones appear it asks
 * ClipSettings whether a preload is pending. Rendered frames give the first-frame latency, view
 * attachment gates realtime uploads, and release uploads one final QosTask.
 */
package app.editor;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.kwai.video.editorsdk2.EditorSdk2InternalErrorException;
import com.kwai.video.editorsdk2.PreviewEventListener;
import com.kwai.video.editorsdk2.PreviewEventListenerV2;
import com.kwai.video.editorsdk2.PreviewPlayer;
import com.kwai.video.editorsdk2.PreviewPlayerQosInfo;
import com.kwai.video.editorsdk2.RenderPosDetail;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.media.clipkit.editor.settings.ClipSettings;
import app.editor.qos.QosContext;
import app.editor.qos.QosTask;
import app.editor.qos.QosUploader;
import app.editor.stats.QosStatsReporter;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

public class EditorPreviewPlayer extends PreviewPlayer {

  /**
   * An empty or null projectId turns off both the realtime uploads and the final upload in
   * release; it is set together with qosContext by setQosContext.
   */
  private String projectId;
  private QosContext qosContext;

  private Context context;
  /**
   * Only controls local recording through QosStatsReporter; uploads to QosUploader do not depend
   * on it.
   */
  private boolean reportEnabled;
  /**
   * 是否已经被Attach到UI
   */
  private volatile boolean attachedToView = false;
  /**
   * The caller's listener; the wrapper registered with the superclass forwards to whatever is
   * stored here, so it can be swapped without registering again with the SDK.
   */
  private volatile PreviewEventListener eventListener;
  /**
   * Handlers that take recoverable errors in place of eventListener; the copy-on-write set lets
   * onError iterate while handlers are added.
   */
  private Set<ErrorHandler> errorHandlers = new CopyOnWriteArraySet<>();
  private Object errorLock = new Object();

  private volatile RealtimeStatsListener realtimeStatsListener;

  /**
   * Zero means no frame has rendered yet. The first onFrameRender sets it from startTime: built at
   * 1000 ms elapsed with the first frame at 1350 ms gives 350.
   */
  private long firstFrameLatencyMs = 0;
  private long startTime;

  /**
   * Set from ClipSettings.shouldPreload when new assets appear, forced true when a recoverable
   * error goes to the handlers, and copied into the final QosTask on release.
   */
  private boolean preloadPending = false;
  /**
   * Every track asset path seen on this player; paths are never removed, so each path counts as
   * new only once.
   */
  private Set<String> assetPaths = new CopyOnWriteArraySet<>();

  /**
   * Makes repeated release calls return early.
   */
  private AtomicBoolean released = new AtomicBoolean(false);

  public interface ErrorHandler {
    void onPlayerError(PreviewPlayer previewPlayer);
  }

  public EditorPreviewPlayer(Context context) {
    super(context);
    initialize(context);
  }

  public void setReportEnabled(boolean reportEnabled) {
    this.reportEnabled = reportEnabled;
    if (reportEnabled) {
      QosStatsReporter.getInstance()
        .start();
    }
  }

  private void initialize(Context context) {
    this.context = context;
    // Baseline for firstFrameLatencyMs, taken when the player is constructed.
    startTime = SystemClock.elapsedRealtime();
    // Calls the superclass directly, because this class's setPreviewEventListener override only
    // stores the caller's listener; the anonymous listener here is the one the SDK actually calls.
    super.setPreviewEventListener(new PreviewEventListenerV2() {
      @Override
      public void onPlay(PreviewPlayer previewPlayer) {
        if (eventListener != null) {
          eventListener.onPlay(previewPlayer);
        }
      }

      @Override
      public void onLoadedData(PreviewPlayer previewPlayer) {
        if (eventListener != null) {
          eventListener.onLoadedData(previewPlayer);
        }
      }

      @Override
      public void onPause(PreviewPlayer previewPlayer) {
        if (eventListener != null) {
          eventListener.onPause(previewPlayer);
        }
      }

      @Override
      public void onEnd(PreviewPlayer previewPlayer) {
        if (eventListener != null) {
          eventListener.onEnd(previewPlayer);
        }
      }

      @Override
      public void onFrameRender(PreviewPlayer previewPlayer, double presentationTimeSec, long[] renderPts) {
        // Checked on every frame but written only once, so later frames keep the first latency.
        if (firstFrameLatencyMs == 0) {
          firstFrameLatencyMs = SystemClock.elapsedRealtime() - startTime;
        }
        if (eventListener != null) {
          eventListener.onFrameRender(previewPlayer, presentationTimeSec, renderPts);
        }
      }

      @Override
      public void onError(PreviewPlayer previewPlayer) {
        // The handlers get the error only when the player reports one, ClipSettings rates its code
        // recoverable for this project, and at least one handler is registered. Otherwise the
        // caller's onError runs; a handled error never reaches eventListener.
        if (previewPlayer.getError() != null && ClipSettings.getInstance()
          .isRecoverableError(context, previewPlayer.mProject, previewPlayer.getError().code) && !errorHandlers.isEmpty()) {
          preloadPending = true;
          // Serializes handler dispatch when error callbacks overlap.
          synchronized (errorLock) {
            for (ErrorHandler errorHandler : errorHandlers) {
              errorHandler.onPlayerError(previewPlayer);
            }
          }
        } else if (eventListener != null) {
          eventListener.onError(previewPlayer);
        }
      }

      @Override
      public void onSeeked(PreviewPlayer previewPlayer) {
        if (eventListener != null) {
          eventListener.onSeeked(previewPlayer);
        }
      }

      @Override
      public void onSeeking(PreviewPlayer previewPlayer) {
        if (eventListener != null) {
          eventListener.onSeeking(previewPlayer);
        }
      }

      @Override
      public void onPlaying(PreviewPlayer previewPlayer) {
        if (eventListener != null) {
          eventListener.onPlaying(previewPlayer);
        }
      }

      @Override
      public void onWaiting(PreviewPlayer previewPlayer) {
        if (eventListener != null) {
          eventListener.onWaiting(previewPlayer);
        }
      }

      @Override
      public void onSlideShowReady(PreviewPlayer previewPlayer) {
        if (eventListener != null) {
          eventListener.onSlideShowReady(previewPlayer);
        }
      }

      @Override
      public void onMvServiceDidInitialized(PreviewPlayer previewPlayer) {
        if (eventListener != null) {
          eventListener.onMvServiceDidInitialized(previewPlayer);
        }
      }

      @Override
      public void onTimeUpdate(PreviewPlayer previewPlayer, double cts) {
        if (eventListener != null) {
          eventListener.onTimeUpdate(previewPlayer, cts);
        }
      }

      @Override
      public void onDetached(PreviewPlayer previewPlayer) {
        if (eventListener != null) {
          eventListener.onDetached(previewPlayer);
        }
      }

      @Override
      public void onHasNoFaceWarning(PreviewPlayer previewPlayer) {
        if (eventListener != null) {
          eventListener.onHasNoFaceWarning(previewPlayer);
        }
      }

      @Override
      public void onEndNoFaceWarning(PreviewPlayer previewPlayer) {
        if (eventListener != null) {
          eventListener.onEndNoFaceWarning(previewPlayer);
        }
      }

      @Override
      public void onAnimatedSubAssetsRender(PreviewPlayer previewPlayer, double presentationTimeSec,
        EditorSdk2.AnimatedSubAssetRenderData[] animatedSubAssetRenderDatas) {
        if (eventListener != null) {
          eventListener.onAnimatedSubAssetsRender(previewPlayer, presentationTimeSec, animatedSubAssetRenderDatas);
        }
      }

      @Override
      public void onTimeUpdateWithRenderPosDetail(PreviewPlayer previewPlayer, RenderPosDetail detail) {
        // Only PreviewEventListenerV2 declares these two callbacks, so a plain
        // PreviewEventListener does not receive them.
        if (eventListener != null && eventListener instanceof PreviewEventListenerV2) {
          ((PreviewEventListenerV2)eventListener).onTimeUpdateWithRenderPosDetail(previewPlayer, detail);
        }
      }

      @Override
      public void onUpdatePCMData(byte[] labDataFrame, double cts, double clipBytes) {
        if (eventListener != null && eventListener instanceof PreviewEventListenerV2) {
          ((PreviewEventListenerV2)eventListener).onUpdatePCMData(labDataFrame, cts, clipBytes);
        }
      }
    });
    // 10000 ms, so 10 s.
    setUploadReportIntervalMs(10000);
    // Also registered through the superclass, since this class's startRealtimeQosWithListener
    // override only stores the caller's listener.
    super.startRealtimeQosWithListener(new RealtimeStatsListener() {
      @Override
      public void onRealtimeStatReady(PreviewPlayerQosInfo previewPlayerQosInfo) {
        // Stats are recorded and uploaded only while a view is attached and after setQosContext
        // has given a non-empty projectId; the caller's stats listener below is called either way.
        if (attachedToView && !TextUtils.isEmpty(projectId)) {
          if (reportEnabled) {
            QosStatsReporter.getInstance()
              .record(previewPlayerQosInfo, 2000);
          }
          QosUploader.uploadRealtimeStats(projectId, previewPlayerQosInfo, qosContext);
        }

        if (realtimeStatsListener != null) {
          realtimeStatsListener.onRealtimeStatReady(previewPlayerQosInfo);
        }

      }
    });
  }

  /**
   * Returns true if any track path in project was not seen before, adding each such path to
   * assetPaths; a null project or null track list returns false. Tracks [a,b] and then [b,c] give
   * true both times; [a,c] after that gives false.
   */
  private boolean collectNewAssets(EditorSdk2.VideoEditorProject project) {
    boolean hasNew = false;
    if (project != null && project.trackAssets != null) {
      for (EditorSdk2.TrackAsset track : project.trackAssets) {
        if (!assetPaths.contains(track.assetPath)) {
          hasNew = true;
          assetPaths.add(track.assetPath);
        }
      }
    }
    return hasNew;
  }

  public void setQosContext(String projectId, QosContext qosContext) {
    this.projectId = projectId;
    this.qosContext = qosContext;
  }

  @Override
  public void loadProject() throws IOException, EditorSdk2InternalErrorException {
    // preloadPending is recomputed only when new assets appear, so reloading the same assets keeps
    // the earlier value, including one forced true by onError.
    if (collectNewAssets(mProject)) {
      preloadPending = ClipSettings.getInstance()
        .shouldPreload(mProject);
    }
    super.loadProject();
  }

  @Override
  public void onAttachedView(int width, int height) {
    super.onAttachedView(width, height);
    this.attachedToView = true;
  }

  @Override
  public void onDetachedView() {
    super.onDetachedView();
    this.attachedToView = false;
  }

  @Override
  public void release() {
    // After the first call, release returns here without uploading or releasing again.
    if (released.get()) {
      return;
    }
    released.set(true);
    if (!TextUtils.isEmpty(projectId)) {
      // The task is built before super.release(), so it is given the player and mProject before
      // they are released.
      QosTask task = new QosTask(context, firstFrameLatencyMs, this, mProject, qosContext);
      task.preloadPending = preloadPending;
      // Upload code 8 is used when the player ends with an error, 7 otherwise.
      if (getError() != null) {
        QosUploader.upload(8, projectId, task);
      } else {
        QosUploader.upload(7, projectId, task);
      }
    }
    super.release();
  }

  @Override
  public void setPreviewEventListener(PreviewEventListener previewEventListener) {
    this.eventListener = previewEventListener;
  }

  @Override
  public void setProject(EditorSdk2.VideoEditorProject project) {
    if (collectNewAssets(project)) {
      preloadPending = ClipSettings.getInstance()
        .shouldPreload(project);
    }
    super.setProject(project);
  }

  @Override
  public void startRealtimeQosWithListener(RealtimeStatsListener realtimeStatsListener) {
    this.realtimeStatsListener = realtimeStatsListener;
  }

  @Override
  public void updateProject() throws IOException, EditorSdk2InternalErrorException {
    if (collectNewAssets(mProject)) {
      preloadPending = ClipSettings.getInstance()
        .shouldPreload(mProject);
    }
    super.updateProject();
  }
}
