/*
 * Retries starting a camera preview while another user holds the camera. Every instance shares a
 * static in-use flag and a weakly held listener, and one static lock guards the listener.
 * startPreview registers unuseListener and polls every 200 ms on the handler. notifyCameraUnuse
 * clears the flag and fires the listener, which retries at once. Each attempt ends in
 * Callback.onReady, or in onError once retries are stopped or used up.
 */
package app.camera.core;

import android.os.Handler;
import android.os.Looper;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.ErrorCode;

import java.lang.ref.WeakReference;

/**
 * 重试
 */
public class CameraRetryHelper {
  public interface UnuseListener {
    void onUnuse();
  }

  public interface Callback {
    void onReady();

    void onError(ErrorCode failureType, Exception e);
  }

  /**
   * Static lock guarding the pending listener reference; setPendingCallback and notifyCameraUnuse
   * also read or write the in-use flag under it.
   */
  public static Object lock = new Object();
  public static WeakReference<UnuseListener> unuseListenerWeakReference;
  public static volatile boolean isCameraInUse = false;

  /**
   * Cancels any queued retry or onReady and runs the retry now, inline when already on the
   * handler's thread. Kept as a field so the weak reference taken in setPendingCallback stays
   * reachable as long as this helper is.
   */
  public final UnuseListener unuseListener = new UnuseListener() {
    @Override
    public void onUnuse() {
      getHandler().removeCallbacks(getRetryRunnable());
      getHandler().removeCallbacks(getStartPreviewRunnable());
      postToHandler(getRetryRunnable());
    }
  };

  public final Runnable retryRunnable = new Runnable() {
    @Override
    public void run() {
      if (!isRetrying()) {
        return;
      }
      // Camera still busy: schedule the next 200 ms poll through retryIfNeeded. Camera free: call
      // onReady straight away.
      if (isCameraInUse()) {
        retryStartPreview();
      } else {
        getStartPreviewRunnable().run();
      }
    }
  };

  public Callback callback;
  public Handler handler;
  public Runnable startPreviewRunnable;
  public volatile boolean isRetry = false;
  public int retryTimes = 0;

  public CameraRetryHelper(Callback callback, Handler handler) {
    this.callback = callback;
    this.handler = handler;
    startPreviewRunnable = new Runnable() {
      @Override
      public void run() {
        if (getCallback() != null) {
          Log.d("RetryStartPreviewHelper", "mStartPreviewRunnable execStartPreview");
          getCallback().onReady();
        }
      }
    };
  }

  private Runnable getRetryRunnable() {
    return retryRunnable;
  }

  private boolean isCameraInUse() {
    return isCameraInUse;
  }

  private boolean isRetrying() {
    return isRetry;
  }

  private Callback getCallback() {
    return callback;
  }

  private Runnable getStartPreviewRunnable() {
    return startPreviewRunnable;
  }

  private Handler getHandler() {
    return handler;
  }

  private void postToHandler(Runnable runnable) {
    runOnMainThread(runnable);
  }

  private void retryStartPreview() {
    retryIfNeeded();
  }

  public static void clearPendingCallback() {
    synchronized (lock) {
      unuseListenerWeakReference = null;
    }
  }

  public static void notifyCameraUnuse() {
    Log.d("RetryStartPreviewHelper", "notifyCameraUnuse");
    synchronized (lock) {
      isCameraInUse = false;
      if (unuseListenerWeakReference == null) {
        return;
      }
      // The listener fires at most once per registration, because the reference is cleared, still
      // under the lock, before onUnuse runs.
      UnuseListener listener = unuseListenerWeakReference.get();
      unuseListenerWeakReference = null;
      if (listener != null) {
        listener.onUnuse();
      }
    }
  }

  public static void setPendingCallback(UnuseListener unuseListener) {
    synchronized (lock) {
      // Registers only while the camera is marked in use; otherwise the call does nothing and no
      // listener is pending.
      if (isCameraInUse) {
        unuseListenerWeakReference = new WeakReference<>(unuseListener);
      }
    }
  }

  public final void runOnMainThread(Runnable runnable) {
    if (Looper.myLooper() == handler.getLooper()) {
      runnable.run();
    } else {
      handler.post(runnable);
    }
  }

  public final void postDelayed(Runnable runnable, long delayMillis) {
    handler.postDelayed(runnable, delayMillis);
  }

  public void onCameraUnuse() {
    notifyCameraUnuse();
  }

  public void onPreviewError(final ErrorCode failureType, final Exception e) {
    // Clears the shared in-use flag first, so retryIfNeeded schedules onReady after 200 ms instead
    // of polling. onError is delivered only when no retry is left.
    isCameraInUse = false;
    if (!retryIfNeeded()) {
      runOnMainThread(new Runnable() {
        @Override
        public void run() {
          if (getCallback() != null) {
            getCallback().onError(failureType, e);
          }
        }
      });
    }
  }

  public void markCameraInUse() {
    isCameraInUse = true;
  }

  public void stopRetry() {
    // With isRetry cleared, a retryRunnable that is already running returns early and
    // retryIfNeeded refuses. The static pending listener is cleared for all instances.
    isRetry = false;
    clearPendingCallback();
    removeRunnable(retryRunnable);
    removeRunnable(startPreviewRunnable);
  }

  public final void removeRunnable(Runnable runnable) {
    handler.removeCallbacks(runnable);
  }

  /**
   * Both branches set isRetry, so a later preview error can still reschedule. Both branches also
   * reset retryTimes.
   */
  public void startPreview() {
    // if camera is in use, register onUnuse callback and start retry.
    if (isCameraInUse) {
      isRetry = true;
      retryTimes = 0;
      // Registering before the first poll lets notifyCameraUnuse cut the 200 ms wait short.
      setPendingCallback(unuseListener);
      retryIfNeeded();
    } else {
      isRetry = true;
      retryTimes = 0;
      // Calls onReady synchronously on the caller's thread, without going through the handler.
      startPreviewRunnable.run();
    }
  }

  public final boolean retryIfNeeded() {
    Log.d("RetryStartPreviewHelper",
            "startPreviewDelay mIsRetry = " + isRetry + " sIsCameraUsing = " + isCameraInUse +
                    " mRetryTimes = " + retryTimes + "!!!!!!!!!!!!!!");
    // Returns false when stopped or after 25 attempts, which lets onPreviewError fall through to
    // onError.
    if (!isRetry || retryTimes >= 25) {
      return false;
    }
    retryTimes++;
    // Cancels earlier queued runs, so at most one of the two runnables stays pending.
    removeRunnable(retryRunnable);
    removeRunnable(startPreviewRunnable);
    // while the camera is in use, retry up to 20 times (every 200ms), then fall back to onReady
    if (!isCameraInUse || retryTimes > 20) {
      postDelayed(startPreviewRunnable, 200);
    } else {
      postDelayed(retryRunnable, 200);
    }
    return true;
  }
}
