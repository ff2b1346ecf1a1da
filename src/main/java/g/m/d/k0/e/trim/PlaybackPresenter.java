/*
 * Drives preview playback for the trim screen. On bind it turns off looping and AV sync, resumes
 * the preview, logs the time from view attach to the first rendered frame, and ties the player to
 * the hosting fragment's lifecycle. Pausing and resuming the fragment pause and resume the
 * preview, and a stop releases the player. Destroy unregisters the callbacks and resets the
 * preview manager.
 */
package g.m.d.k0.e.trim;

import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import com.kwai.video.editorsdk2.PreviewPlayer;

import androidx.fragment.app.FragmentManager;

import video.trim.stats.TrimStats;
import g.m.d.k0.e.trim.model.TrimParams;
import g.m.d.k0.e.trim.presenter.TrimPresenterHolder;
import app.editor.preview.PreviewManager;

public final class PlaybackPresenter extends TrimPresenter {
  public long startTime;
  private FragmentManager fragmentManager;
  private FragmentManager.FragmentLifecycleCallbacks lifecycleCallbacks;

  /**
   * Clears the field after unregistering, so a second call does nothing.
   */
  private void unregisterLifecycleCallbacks() {
    if (lifecycleCallbacks != null) {
      fragmentManager.unregisterFragmentLifecycleCallbacks(lifecycleCallbacks);
      lifecycleCallbacks = null;
    }
  }

  @Override public void onViewAttached() {
    super.onViewAttached();
    startTime = SystemClock.elapsedRealtime();
  }

  @Override public void onDestroy2() {
    super.onDestroy2();
    unregisterLifecycleCallbacks();
    if (getCallerContext().previewManager != null) {
      getCallerContext().previewManager.reset();
    }
  }

  @Override public void onBind2(TrimParams model, final TrimPresenterHolder context) {
    super.onBind2(model, context);
    getCallerContext().previewManager.setLoop(false);
    getCallerContext().previewManager.setAVSync(false);
    getCallerContext().previewManager.resume();
    getCallerContext().previewManager.addListener(new PreviewManager.PreviewEventAdapter() {
      @Override
      public void onFrameRender(
        PreviewPlayer previewPlayer, double pts, long[] timeMs) {
        super.onFrameRender(previewPlayer, pts, timeMs);
        // The listener removes itself on the first frame, so the show event is reported once per
        // bind.
        getCallerContext().previewManager.removeListener(this);
        TrimStats.reportTrimShow(previewPlayer, SystemClock.elapsedRealtime() - startTime);
      }
    });
    // Drops callbacks from an earlier bind before registering new ones, so a rebind keeps only one
    // set.
    unregisterLifecycleCallbacks();
    fragmentManager = context.activity.getSupportFragmentManager();
    // Registered with recursive set to true, so nested fragments also trigger these callbacks.
    // Each callback therefore checks for context.fragment first.
    fragmentManager.registerFragmentLifecycleCallbacks(
        lifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
          @Override public void onFragmentPaused(FragmentManager fm, Fragment f) {
            super.onFragmentPaused(fm, f);
            if (f != context.fragment) return;
            if (context.previewManager != null) {
              context.previewManager.pause();
            }
          }

          @Override public void onFragmentResumed(FragmentManager fm, Fragment f) {
            super.onFragmentResumed(fm, f);
            if (f != context.fragment) return;
            if (context.previewManager != null) {
              context.previewManager.resume();
            }
          }

          @Override public void onFragmentStopped(FragmentManager fm, Fragment f) {
            super.onFragmentStopped(fm, f);
            if (f != context.fragment) return;
            if (context.previewManager != null) {
              context.previewManager.releasePlayer();
            }
          }
        }, true);
  }
}
