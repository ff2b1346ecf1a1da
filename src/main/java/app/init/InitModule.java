/*
 * Base class for startup units: every lifecycle hook is an empty method that subclasses override
 * as needed. The post methods send background work to one shared pool of six threads. Each task is
 * wrapped in a TimedRunnable, which starts a 3-second timer, runs the task, reports any throwable
 * tagged with the posting class's name, and cancels the timer when the task ends.
 */
package app.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.util2.ThreadUtils;
import com.dalrario.kwik.crashreporter.CrashReporter;
import app.net.ping.NamedThreadFactory;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public abstract class InitModule {

  /**
   * Shared by every module. A fixed pool queues extra tasks without limit instead of rejecting
   * them, and nothing here shuts it down.
   */
  public static final ExecutorService executor =
    Executors.newFixedThreadPool(6, new NamedThreadFactory("InitModule"));

  public static final class TimedRunnable implements Runnable {
    public static final long slowThresholdMillis = TimeUnit.SECONDS.toMillis(3L);

    public final Runnable task;
    public final String threadName;

    public TimedRunnable(Runnable task, String threadName) {
      this.task = task;
      this.threadName = threadName;
    }

    public void logIfSlow() {
      String msg = threadName + " background thread cost more than 3 seconds";
    }

    @Override
    public void run() {
      // fires after the threshold unless the task finishes first
      Disposable disposable = Observable.timer(slowThresholdMillis, TimeUnit.MILLISECONDS).doOnNext(e -> logIfSlow()).subscribe(Functions.emptyConsumer(), Throwable::printStackTrace);
      try {
        task.run();
      } catch (Throwable t) {
        // Reported here, as AppInitManager.dispatchEvent does, since the Future from submit is
        // discarded.
        t.printStackTrace();
        // No debug rethrow happens here, so a failure in posted work never reaches the caller in
        // any build.
        CrashReporter.postCaughtException(new Exception("init exception " + threadName, t));
      } finally {
        disposable.dispose();
      }
    }
  }

  /**
   * Any exception from the task is reported by TimedRunnable, so the discarded Future holds none.
   */
  public void post(Runnable runnable) {
    // getClass() gives the concrete subclass, so the tag names the module that posted the task.
    executor.submit(new TimedRunnable(runnable, getClass().getName()));
  }

  public void postAfter5s(Runnable runnable) {
    // The submit itself is deferred through ThreadUtils.postDelayed with 5000L; once submitted,
    // the task waits in the shared queue and is wrapped like post.
    ThreadUtils.postDelayed(() -> executor.submit(new TimedRunnable(runnable, getClass().getName())), 5000L);
  }

  public void postAfter10s(Runnable runnable) {
    ThreadUtils.postDelayed(() -> executor.submit(new TimedRunnable(runnable, getClass().getName())), 10000L);
  }

  /**
   * Each hook is a no-op by default, and AppInitManager calls every hook on every registered
   * module.
   */
  public void onActivityCreated(Activity activity) {
  }

  public void onActivityDestroyed(Activity activity) {
  }

  public void onAllActivitiesDestroyed() {
  }

  public void onApplicationAttachBaseContext(Context base) {
  }

  public void onApplicationCreate(Application application) {
  }

  public void onBackground() {
  }

  public void onFirstActivityCreated(Activity activity) {
  }

  public void onForeground() {
  }

  public void onHomeActivityDisplayed5s() {
  }

  public void onHomeActivityLoadFinished10s() {
  }

  /**
   * AppInitManager calls this from an EventBus main-thread subscriber, so long work belongs in
   * post.
   */
  public void onLoginFinished() {
  }

  public void onLogoutFinished() {
  }

}
