/*
 * Keeps a trim view and the shared preview player in step with one TrimParams model. On the first
 * bind it builds a thumbnail generator on the IO scheduler, then on the app scheduler hands it,
 * with a one-thread executor, to the view as its frame source. It also registers a trim listener
 * that writes range changes back into the model's clipResult and posts a TrimChangedEvent, and a
 * player listener that moves the view's cursor and loops playback inside the chosen range. Every
 * bind pushes duration, range, scroll position and frame size into the view, and onDestroy
 * releases the generator, stops the executor and removes the player listener.
 */
package g.m.d.k0.e.trim;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.edit.clip.widget.VideoTrimView;
import com.dalrario.kwik.model.VideoClipResult;
import com.dalrario.kwik.util.ToastUtil;
import com.xyz.library.java.utils.time.DoubleTimeUnit;
import com.kwai.video.editorsdk2.PreviewPlayer;
import com.kwai.video.editorsdk2.ThumbnailGenerator;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.common.ui.ResourceUtils;
import app.tab.AppContext;
import app.log.StackTraceLogger;
import app.editor.preview.PreviewManager;
import app.network.scheduler.RxSchedulers;
import app.net.ping.NamedThreadFactory;
import app.evmero.log.LogManager;

import g.m.d.k0.e.trim.event.TrimChangedEvent;
import g.m.d.k0.e.trim.model.TrimParams;
import g.m.d.k0.e.trim.presenter.TrimPresenterHolder;

import io.reactivex.Observable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public final class VideoTrimPresenter extends TrimPresenter {
  public VideoTrimView trimView;
  public ExecutorService frameExecutor;
  public ThumbnailGenerator thumbnailGenerator;
  /**
   * True while the trim view's scroll is idle; onTimeUpdate returns early when it is false, so
   * player time neither moves the cursor nor restarts playback during a scroll.
   */
  public boolean isTracking = true;
  /**
   * Set in onDestroy and read when the generator built off the main thread arrives, so one that
   * finishes after teardown is released instead of kept.
   */
  private boolean destroyed;

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    trimView = (VideoTrimView) findChildView(R.id.video_trimmer);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    destroyed = true;
    if (thumbnailGenerator != null) {
      thumbnailGenerator.release();
      thumbnailGenerator = null;
    }
    if (frameExecutor != null) {
      frameExecutor.shutdownNow();
      frameExecutor = null;
    }
    // Paired with the addListener call at the end of onBind2.
    getCallerContext().previewManager.removeListener(playerListener);
  }

  @Override
  public void onBind2(final TrimParams model, TrimPresenterHolder holder) {
    super.onBind2(model, holder);

    // Frame width follows the video's aspect ratio at a fixed frame height: a 1080x1920 video
    // gives a ratio of 0.5625, and with a 60 px frame height the width is 33.75, cast to 33 when
    // the provider is built.
    float ratio = model.videoWidth * 1f / model.videoHeight;
    float frameHeight = ResourceUtils.getDimension(R.dimen.frame_height);
    float frameWidth = ratio * frameHeight;

    // create the video thumbnail generator off the main thread
    if (!isModelBound()) {
      Observable.fromCallable(
          () -> {
            ThumbnailGenerator generator = new ThumbnailGenerator(AppContext.get());
            generator.setProject(model.project);
            return generator;
          })
          .subscribeOn(RxSchedulers.IoScheduler)
          .observeOn(RxSchedulers.AppSchedulers)
          .subscribe(
              thumbnailGenerator -> {
                if (destroyed) {
                  thumbnailGenerator.release();
                  return;
                }
                VideoTrimPresenter.this.thumbnailGenerator = thumbnailGenerator;
                // One worker thread, so the provider's thumbnail jobs run one at a time on a named
                // thread.
                frameExecutor =
                    Executors.newFixedThreadPool(1, new NamedThreadFactory("VideoThumbnailGenerator"));
                trimView.setFrameProvider(
                    new VideoTrimView.ThumbnailFrameProvider(
                        trimView, thumbnailGenerator, (int) frameWidth, (int) frameHeight, frameExecutor));
                // The trim controls are shown only after a frame source is set.
                trimView.setTrimVisible(true);
              },
              StackTraceLogger::logStackTrace);
    }

    trimView.setMinRange(1f);
    // Durations arrive in milliseconds and the view works in seconds, so 2500 ms becomes 2.5.
    trimView.setTotalDuration((float) DoubleTimeUnit.MILLISECONDS.toSeconds(model.durationMs));
    // The visible span is capped at 60000 ms: a 90000 ms video shows 60 seconds at a time, while a
    // 45000 ms video shows all 45.
    float durationSeconds =
        (float) DoubleTimeUnit.MILLISECONDS.toSeconds(model.durationMs > 60000 ? 60000.0 : model.durationMs);
    trimView.setShowDuration(durationSeconds);
    VideoClipResult clipResult = model.clipResult;
    trimView.setRange(
            (float) DoubleTimeUnit.MILLISECONDS.toSeconds(clipResult.clipStartTime),
            (float) DoubleTimeUnit.MILLISECONDS.toSeconds(clipResult.clipEndTime));
    // Restores the scroll position that onRangeScrolled saved, together with the range.
    trimView.setVideoTrimScrollX(clipResult.thumbScrollX);
    trimView.setFrameHeight(frameHeight);
    trimView.setFrameAspectRatio(ratio);
    trimView.setFrameCursorPosition((float) getCallerContext().previewManager.getCurrentTime());
    // The listeners are added only while isModelBound() is false, matching the generator setup
    // above.
    if (!isModelBound()) {
    trimView.addListener(
        new VideoTrimView.TrimListener() {
          @Override
          public void onRangeScrolled(float startSeconds, float endSeconds) {
            // Seconds go back to whole milliseconds by rounding, not truncation: 1.2345 s is
            // 1234.5 ms, stored as 1235.
            getModel().clipResult.clipStartTime = (int) Math.round(DoubleTimeUnit.SECONDS.toMillis(startSeconds));
            getModel().clipResult.clipEndTime = (int) Math.round(DoubleTimeUnit.SECONDS.toMillis(endSeconds));
            getModel().clipResult.thumbScrollX = trimView.getVideoTrimScrollX();
            // The event carries no data, so the new range can only be read from the model.
            EventBus.getDefault().post(new TrimChangedEvent());
          }

          @Override
          public void onRangeStartChanged(float seconds) {
            getModel().clipResult.clipStartTime = (int) Math.round(DoubleTimeUnit.SECONDS.toMillis(seconds));
            EventBus.getDefault().post(new TrimChangedEvent());
          }

          @Override
          public void onRangeEndChanged(float seconds) {
            getModel().clipResult.clipEndTime = (int) Math.round(DoubleTimeUnit.SECONDS.toMillis(seconds));
            EventBus.getDefault().post(new TrimChangedEvent());
          }

          @Override
          public void onCursorPositionChanged(float sec) {
            getCallerContext().previewManager.seek(sec);
          }

          @Override
          public void onScrollStateChanged(boolean idle) {
            // A scroll in progress pauses the player and stops cursor tracking; returning to idle
            // resumes both.
            isTracking = idle;
            if (idle) {
              getCallerContext().previewManager.resume();
            } else {
              getCallerContext().previewManager.pause();
            }
          }
        });

    // add event listener on preview manager
    getCallerContext().previewManager.addListener(playerListener);
    }
  }

  public PreviewManager.PreviewEventAdapter playerListener =
      new PreviewManager.PreviewEventAdapter() {

        @Override
        public void onEnd(PreviewPlayer player) {
          // Reaching the end restarts playback at the range start rather than stopping, so the
          // preview loops.
          getCallerContext().previewManager.restartAt(trimView.getRangeStart());
        }

        @Override
        public void onError(PreviewPlayer player) {
          ToastUtil.normal(R.string.fail_to_play_video);
          EditorSdk2.EditorSdkError error = player.getError();
          LogManager.getInstance().addExceptionWithType(error.message, 2);
        }

        @Override
        public void onTimeUpdate(PreviewPlayer player, double currentTime) {
          if (!isTracking) {
            return;
          }
          trimView.setFrameCursorPosition((float) currentTime);
          // Playback past the range end jumps back to the range start, so only the chosen span
          // plays, in a loop; the player time is compared directly with the view's range end.
          if (currentTime >= trimView.getRangeEnd()) {
            getCallerContext().previewManager.restartAt(trimView.getRangeStart());
          }
        }
      };
}
