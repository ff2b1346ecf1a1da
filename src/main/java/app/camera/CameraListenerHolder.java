/*
 * Offers a public lock object and two tracking calls that wrap a camera controller or a
 * render-thread listener in a weak reference, so the holder does not keep them from being
 * collected.
 */
package app.camera;

import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

import app.camera.recorder.CompositeRecorder;
import g.o.e.render.RenderThreadAware;

import java.lang.ref.WeakReference;

public class CameraListenerHolder {
  public final Object lockObject = new Object();

  public CameraListenerHolder(CompositeRecorder recorder) {
  }

  /**
   * Synchronizes on the public lockObject, while trackListener synchronizes on the holder itself,
   * so the two calls do not exclude each other.
   */
  public void trackImpl(CameraControllerImpl impl) {
    synchronized (lockObject) {
      WeakReference<CameraControllerImpl> controller = new WeakReference<>(impl);
    }
  }

  public synchronized void trackListener(RenderThreadAware listener) {
    // A null listener returns at once, so no reference is created.
    if (listener == null) {
      return;
    }

    WeakReference<RenderThreadAware> listenerRef = new WeakReference<>(listener);
  }
}
