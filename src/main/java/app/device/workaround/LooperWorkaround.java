/*
 * Posts a task at the front of the main queue that runs Looper.loop inside a loop of its own, so
 * the main thread keeps handling messages after a known pointer-dispatch exception. Any other
 * exception is rethrown and ends the loop.
 */
package app.device.workaround;

import android.os.Handler;
import android.os.Looper;

public class LooperWorkaround extends Workaround {
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());

  public static SdkRange newBuilder() {
    return new LooperWorkaroundBuilder();
  }

  public LooperWorkaround(WorkaroundBuilder builder) {
    super(builder);
  }

  @Override
  public void apply() {
    if (shouldSkip()) {
      return;
    }
    // Restarts the main looper whenever it dies from a known dispatch error.
    mainHandler.postAtFrontOfQueue(() -> {
      while (true) {
        try {
          Looper.loop();
        } catch (Exception e) {
          e.printStackTrace();
          if (!isKnownDispatchError(e)) {
            // The rethrow compiles because Looper.loop declares no checked exceptions, so the
            // caught exception is an unchecked one.
            throw e;
          }
        }
      }
    });
  }

  /**
   * Matches only a NullPointerException whose message mentions dispatchPointerEvent; a null
   * message never matches.
   */
  public boolean isKnownDispatchError(Exception e) {
    return e instanceof NullPointerException &&
      e.getMessage() != null &&
      e.getMessage().contains("dispatchPointerEvent");
  }

  public static final class LooperWorkaroundBuilder extends WorkaroundBuilder {
    @Override
    public Workaround build() {
      return new LooperWorkaround(this);
    }
  }
}
