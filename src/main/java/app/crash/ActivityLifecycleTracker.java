/*
 * Records activity lifecycle callbacks as text lines in a queue of the latest 50 entries and
 * tracks the current activity and whether the app is in the foreground. Created, started and
 * resumed also set the current activity, held weakly; started clears the stopped flag, and stopped
 * sets it only for the current activity.
 */
package app.crash;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.common.collect.EvictingQueue;

import java.lang.ref.WeakReference;

import perf.common.DateUtil;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

  public static class LifecycleHolder {
    public static final ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();

    public static ActivityLifecycleTracker getInstance() {
      return INSTANCE;
    }
  }

  public static ActivityLifecycleTracker getInstance() {
    return LifecycleHolder.getInstance();
  }

  public WeakReference<Activity> currentActivity;
  public boolean stopped = true;
  /**
   * EvictingQueue drops the oldest line when a 51st is added.
   */
  public EvictingQueue<String> eventLog = EvictingQueue.create(50);

  /**
   * Reused for every line and emptied after each, so lines do not accumulate.
   */
  public StringBuilder logBuilder = new StringBuilder();

  public final void setCurrentActivity(Activity activity) {
    // A new WeakReference is made only when the activity differs, so repeated callbacks for the
    // same activity keep the old reference.
    if (currentActivity == null || currentActivity.get() != activity) {
      currentActivity = new WeakReference<>(activity);
    }
  }

  public Activity getCurrentActivity() {
    // Null when no activity was set yet or the activity has been garbage collected.
    return currentActivity == null ? null : currentActivity.get();
  }

  public boolean isForeground() {
    return !stopped;
  }

  public final void logEvent(String event, Activity activity) {
    appendLog(event, activity, null, false);
  }

  public final void logEventWithBundle(String event, Activity activity, Bundle bundle) {
    appendLog(event, activity, bundle, true);
  }

  public final void appendLog(String event, Activity activity, Bundle bundle, boolean withBundle) {
    // Each line starts with a newline, then the time, the activity class name, @ and its hashCode,
    // and the callback name; bundle events also say whether the bundle was non-null.
    logBuilder.append("\ntime: ").append(DateUtil.formatTime(System.currentTimeMillis())).append(",name: ")
        .append(activity.getClass().getName())
        .append("@").append(activity.hashCode()).append(",method: ")
        .append(event);
    if (withBundle) {
      logBuilder.append(",has bundle: ").append(bundle != null);
    }
    eventLog.add(logBuilder.toString());
    logBuilder.setLength(0);
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {
    logEventWithBundle("onActivityCreated", activity, bundle);

    setCurrentActivity(activity);
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    logEvent("onActivityDestroyed", activity);

  }

  @Override
  public void onActivityPaused(Activity activity) {
    logEvent("onActivityPaused", activity);

  }

  @Override
  public void onActivityResumed(Activity activity) {
    logEvent("onActivityResumed", activity);

    setCurrentActivity(activity);
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    logEventWithBundle("onActivitySaveInstanceState", activity, bundle);
  }

  @Override
  public void onActivityStarted(Activity activity) {
    logEvent("onActivityStarted", activity);

    setCurrentActivity(activity);
    stopped = false;
  }

  @Override
  public void onActivityStopped(Activity activity) {
    logEvent("onActivityStopped", activity);

    // Comparing with the current activity keeps a late stop of an older activity, after a new one
    // has started, from marking the app as background.
    if (getCurrentActivity() == activity) {
      stopped = true;
    }
  }
}
