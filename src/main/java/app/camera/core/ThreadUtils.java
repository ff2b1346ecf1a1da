/*
 * Runs work on a Handler's thread and waits on latches without losing interrupts. callOnHandler
 * runs a Callable inline when already on the handler's thread; otherwise it posts the Callable and
 * blocks on a latch until it finishes, then rethrows any failure inside a RuntimeException. The
 * wait helpers swallow InterruptedException while waiting and set the interrupt flag again
 * afterwards.
 */
package app.camera.core;

import android.os.Handler;
import android.os.SystemClock;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {
  public interface Interruptible {
    void run() throws InterruptedException;
  }

  // try to run until task success
  public static void runUninterruptibly(Interruptible task) {
    // Records any interrupt so it can be restored once the task completes. After each interrupt
    // the task is run again from the start.
    boolean oldInterrupted = false;

    while (true) {
      try {
        task.run();
        break;
      } catch (InterruptedException e) {
        oldInterrupted = true;
      }
    }
    if (oldInterrupted) {
      Thread.currentThread().interrupt();
    }
  }

  // join from current thread to handler thread.
  // run task in handler thread.
  public static <V> V callOnHandler(Handler handler, final Callable<V> callable) {
    // Inline path: posting and then waiting from the handler's own thread would block the thread
    // that has to run the task, so the call runs directly.
    if (handler.getLooper().getThread() == Thread.currentThread()) {
      try {
        return callable.call();
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    } else {
      class ResultHolder {
        public V value;
      }
      final ResultHolder result = new ResultHolder();
      class ExceptionHolder {
        Exception exception;
      }
      final ExceptionHolder executionError = new ExceptionHolder();
      // Counted down after the callable finishes, whether it succeeded or failed, so the caller
      // wakes in both cases.
      final CountDownLatch cdl = new CountDownLatch(1);

      handler.post(new Runnable() {
        @Override
        public void run() {
          try {
            result.value = callable.call();
          } catch (Exception e) {
            executionError.exception = e;
          }
          cdl.countDown();
        }
      });

      awaitUninterruptibly(cdl);

      if (executionError.exception != null) {
        // The stack trace holds the handler-thread frames first and the caller's frames after
        // them, so both sides show in one trace.
        RuntimeException runtimeException = new RuntimeException(executionError.exception);
        runtimeException.setStackTrace(
                concatStackTraces(executionError.exception.getStackTrace(),
                        runtimeException.getStackTrace()));
        throw runtimeException;
      }

      return result.value;
    }
  }

  public static void runOnHandler(Handler handler, final Runnable runnable) {
    callOnHandler(handler, new Callable<Void>() {
      @Override
      public Void call() {
        runnable.run();
        return null;
      }
    });
  }

  public static String currentThreadInfo() {
    return "@[name=" + Thread.currentThread().getName() + ", id=" +
            Thread.currentThread().getId() + ", priority=" +
            Thread.currentThread().getPriority() + "]";
  }

  public static StackTraceElement[] concatStackTraces(StackTraceElement[] a,
                                                      StackTraceElement[] b) {

    StackTraceElement[] c = new StackTraceElement[a.length + b.length];
    System.arraycopy(a, 0, c, 0, a.length);
    System.arraycopy(b, 0, c, a.length, b.length);
    return c;
  }

  public static boolean awaitTimeout(final CountDownLatch cdl, final long timeoutMs) {
    long originalMs = SystemClock.elapsedRealtime();
    // Each interrupt shrinks the remaining wait. Example: with 1000 ms and an interrupt at 300 ms,
    // the next await gets 700 ms. At zero or less it stops and returns false.
    long currentTimeoutMs = timeoutMs;
    boolean success = false;
    boolean processed = false;

    boolean interruptible = false;
    while (!processed) {
      try {
        success = cdl.await(currentTimeoutMs, TimeUnit.MILLISECONDS);
        processed = true;
      } catch (InterruptedException e) {
        interruptible = true;
        long diff = SystemClock.elapsedRealtime() - originalMs;
        currentTimeoutMs = timeoutMs - diff;
        processed = currentTimeoutMs <= 0;
      }
    }

    // Restores the interrupt status that the waits consumed.
    if (interruptible) {
      Thread.currentThread().interrupt();
    }
    return success;
  }

  public static void awaitUninterruptibly(final CountDownLatch cdl) {
    runUninterruptibly(new Interruptible() {
      @Override
      public void run() throws InterruptedException {
        cdl.await();
      }
    });
  }
}
