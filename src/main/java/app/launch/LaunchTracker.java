/*
 * Measures one app launch in a process-wide singleton and reports it once as a
 * ClientStat.LaunchEvent through LogManager. Lifecycle callbacks call onActivityCreated and
 * onActivityDestroyed, which record the source, referrer and target of the first activity and
 * track own activities in resumedActivities. Other hooks stamp elapsedRealtime times for framework
 * start, data fetch and element visibility. reportLaunch turns the stamps into costs and is
 * guarded by logged, so only the first report of a cycle counts. reset clears the state on app
 * start, on abort and when the home activity is destroyed; all fields are used without
 * synchronization.
 */
package app.launch;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dalrario.kwik.crashreporter.CrashReporter;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;

import app.activity.check.ActivityChecks;
import app.evmero.log.LogManager;
import app.page.SwipeExemptMarker;
import app.page.ThemedPageActivity;
import app.realtimelog.cache.JsonParams;
import app.util2.StringUtils2;
import app.util2.TaskUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LaunchTracker {
  public static final String tag = LaunchTracker.class.getSimpleName();

  /**
   * These are the class-name prefixes that isOwnActivity treats as this app's activities.
   */
  public static final List<String> ownPackages = Arrays.asList("com.dalrario.kwik");

  public static String getReferrer(Intent intent, Activity activity) {
    // A calling package counts only when the activity is not one of this app's own; otherwise the
    // data URI is used, and without data the whole intent as a URI string.
    if (!TextUtils.isEmpty(activity.getCallingPackage()) && !isOwnActivity(activity)) {
      return activity.getCallingPackage();
    } else if (intent.getData() != null) {
      return intent.getData().toString();
    } else {
      return intent.toUri(0);
    }
  }

  // Returns the launch source code reported in ClientStat.LaunchEvent.source.
  public static int resolveLaunchSource(Intent intent, Activity activity, Bundle bundle) {
    // The order of checks settles overlaps: a restored bundle yields 7 before the intent is looked
    // at, and an intent with both the launcher category and a push id yields 1, not 6.
    if (bundle != null) {
      return 7;
    }
    if (intent != null) {
      if (intent.getCategories() != null
          && intent.getCategories().contains(Intent.CATEGORY_LAUNCHER)) {
        return 1;
      } else if (intent.hasExtra("xyz_push_message_id")) {
        return 6;
      } else if (!TextUtils.isEmpty(activity.getCallingPackage()) && !isOwnActivity(activity)) {
        return 5;
      } else if (intent.getData() == null && !Intent.ACTION_SEND.equals(intent.getAction())) {
        // No data and no send action give 0, the same value recordLaunch treats as unresolved;
        // data or a send action gives 4.
        return 0;
      } else {
        return 4;
      }
    } else {
      // A null intent is reported as a caught exception and counted as 0.
      CrashReporter.postCaughtException(new Exception("LaunchTracker empty intent"));
      return 0;
    }
  }

  public static String getActivityName(Activity activity) {
    if (activity instanceof ThemedPageActivity) {
      // Themed pages report their previous URL as the target; any failure is printed and reported,
      // and the class name is used instead.
      try {
        String url = ((ThemedPageActivity) activity).getPrevUrl();
        if (!TextUtils.isEmpty(url)) {
          return url;
        }
      } catch (Throwable throwable) {
        throwable.printStackTrace();
        CrashReporter.postCaughtException(throwable);
      }
    }
    return activity.getComponentName().getClassName();
  }

  public static String logIntent(final Intent intent) {
    // The data URI is read lazily through the supplier, and the built JSON is returned as a
    // string.
    JsonParams.ConditionalBuilder args = JsonParams.newBuilder().whenNotNull(intent.getData());
    args.putSupplied("intentUri", () -> {
      return intent.getData().toString();
    });
    return args.build().build().json.toString();
  }

  public static boolean isOwnActivity(Activity activity) {
    if (activity == null) {
      return false;
    }
    final String activityClassName = activity.getClass().getName();
    for (String packageName : ownPackages) {
      // This is a prefix match on the runtime class name, not on the app's package.
      if (activityClassName.startsWith(packageName)) {
        return true;
      }
    }
    return false;
  }

  public static final LaunchTracker getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The holder class creates the singleton on the first getInstance call, and class initialization
   * makes that creation thread safe.
   */
  public static final class InstanceHolder {
    public static final LaunchTracker INSTANCE = new LaunchTracker();
  }

  /**
   * This holds elapsedRealtime milliseconds at which timing began; 0 means not started, and
   * recordLaunch only sets it in that case.
   */
  public long startTime;
  /**
   * 0 means no source has been resolved yet; recordLaunch only does its work while it is 0.
   */
  public int source;
  public boolean cold;
  public long frameworkEndTime;
  public long fetchStartTime;
  public long fetchEndTime;
  public String detail;
  public String target;
  public long visibleTime;
  /**
   * elementCount is how many elements to wait for and is set by setElementCount; elementCounter
   * counts onElementVisible calls.
   */
  public long elementCount;
  public int elementCounter;
  public boolean useCache;
  /**
   * The first reportLaunch sets this, so later calls do nothing until reset.
   */
  public boolean logged;
  /**
   * This holds own activities created while a launch is tracked; while it is not empty, new
   * activity creations record nothing.
   */
  public Set<Activity> resumedActivities = new HashSet<>();

  // push message id
  public String pushId;

  public void recordLaunch(Activity activity, Intent intent, Bundle bundle) {
    // Only the first activity of a cycle is recorded, because reset is what sets source back to 0.
    if (source != 0) {
      return;
    }
    target = getActivityName(activity);
    detail = getReferrer(intent, activity);
    source = resolveLaunchSource(intent, activity, bundle);
    logIntent(intent);
    // When nothing was resolved, an int launch_source extra can supply the value, which defaults
    // to 0.
    if (intent.getExtras() != null && source == 0) {
      source = intent.getIntExtra("launch_source", 0);
    }
    if (intent.hasExtra("xyz_push_message_id")) {
      pushId = intent.getStringExtra("xyz_push_message_id");
    }

    // A start already stamped by onAppStart is kept.
    if (startTime == 0) {
      startTime = SystemClock.elapsedRealtime();
    }
  }

  public final void reportLaunch() {
    if (logged) {
      return;
    }
    logged = true;

    ClientStat.LaunchEvent launchEvent = new ClientStat.LaunchEvent();
    launchEvent.source = source;
    launchEvent.timeCost = SystemClock.elapsedRealtime() - startTime;
    launchEvent.cold = cold;
    launchEvent.detail = (TextUtils.isEmpty(detail)) ? "" : detail;
    launchEvent.target = (TextUtils.isEmpty(target)) ? "" : target;
    // Each cost is -1 when one of its endpoints is missing. Example: start 1000, framework end
    // 1300, fetch 1400 to 1900 and visible 2100 give frameworkCost 300, fetchDataCost 500 and
    // allVisibleCost 200.
    launchEvent.frameworkCost = frameworkEndTime != 0 ? frameworkEndTime - startTime : -1;
    launchEvent.fetchDataCost = (fetchEndTime == 0 || fetchStartTime == 0) ?
        -1 : fetchEndTime - fetchStartTime;
    launchEvent.allVisibleCost = (visibleTime == 0 || fetchEndTime == 0) ?
        -1 : visibleTime - fetchEndTime;
    launchEvent.elementCount = elementCount;
    launchEvent.useCache = useCache;
    launchEvent.pushId = StringUtils2.toStringOrEmpty(pushId);

    String message =
        "logLaunch, source: "
            + launchEvent.source
            + " ,timeCoast: "
            + launchEvent.timeCost
            + " ,coldStart: "
            + launchEvent.cold
            + " ,detail: "
            + launchEvent.detail
            + " ,target: "
            + launchEvent.target
            + " ,frameworkCost: "
            + launchEvent.frameworkCost
            + " ,fetchDataCost: "
            + launchEvent.fetchDataCost
            + " ,allVisibleCost: "
            + launchEvent.allVisibleCost
            + " ,useCache: "
            + launchEvent.useCache;
    LogManager.getInstance().addLaunchEvent(launchEvent);
  }

  public final boolean isKwikTopActivity() {
    ComponentName topActivity = TaskUtil.getTopActivityComponent();
    // Compares the top task activity's class name against a fixed package prefix; a null top
    // activity gives false.
    return topActivity != null && topActivity.getClassName().startsWith("com.dalrario");
  }

  /**
   * 当新的Activity被创建时被调用
   *
   * @param activity 新创建的Activity
   * @param intent 传递给Activity的Intent
   * @param bundle 恢复时注入的Bundle
   */
  public void onActivityCreated(Activity activity, Intent intent, Bundle bundle) {

      String message = "intent = " + intent + " bundle = " + bundle;

    // A launch is already being tracked, so an own activity is only added to the set and nothing
    // is recorded or reported.
    if (!resumedActivities.isEmpty()) {
      if (isOwnActivity(activity)) {
        resumedActivities.add(activity);
      }
      return;
    }
    // These activities are recorded but are neither tracked nor reported here.
    if (activity instanceof SwipeExemptMarker) {
      recordLaunch(activity, intent, bundle);
      return;
    }

    recordLaunch(activity, intent, bundle);
    // A source that is still 0 posts the full intent details as a caught exception.
    if (source == 0 && intent != null) {
      CrashReporter.postCaughtException(new Exception("intent = " + intent + " bundle = " + bundle
          + " action = " + intent.getAction()
          + " data = " + intent.getData()
          + " type = " + intent.getType()
          + " package = " + intent.getPackage()
          + " categories = " + intent.getCategories()
          + " extras = " + intent.getExtras()));
    }


    if (isOwnActivity(activity)) {
      resumedActivities.add(activity);
    }
    // For the home activity, reporting is left to the other hooks such as onAllVisible and
    // onLaunchFinished.
    if (!ActivityChecks.isHome(activity)) {
      reportLaunch();
    }
  }

  /**
   * 当Activity被销毁时调用这个方法
   *
   * @param activity 被销毁的Activity
   */
  public void onActivityDestroyed(Activity activity) {
    resumedActivities.remove(activity);

    // Destroying the home activity ends the cycle, so the next activity creation records a fresh
    // launch.
    if (ActivityChecks.isHome(activity)) {
      reset();
    }
  }

  public void onAllVisible() {
    visibleTime = SystemClock.elapsedRealtime();
    reportLaunch();
  }

  public void onAppStart() {
    // Resetting first keeps stamps from an earlier cycle out of this cycle's costs.
    reset();
    startTime = SystemClock.elapsedRealtime();
    cold = true;
  }

  public void onFrameworkStart() {
    frameworkEndTime = SystemClock.elapsedRealtime();
    // If the top task activity does not belong to this app, cold is cleared.
    if (!isKwikTopActivity()) {
      cold = false;
    }
  }

  public void onLaunchFinished() {
    reportLaunch();
  }

  public void onDataFetchFailed() {
    String message = "onDataFetchFailed hit: " + (fetchEndTime == 0);
    // A failure closes the fetch window only when no finish was stamped, then reports at once;
    // useCache keeps its value.
    if (fetchEndTime == 0) {
      fetchEndTime = SystemClock.elapsedRealtime();
    }
    reportLaunch();
  }

  /* fetchEndTime 为0时，说明还没有调用过， 再次调用则忽略 */
  public void onDataFetchFinished(boolean isCache) {
    String message = "onDataFetchFinished isCache: " + isCache + " hit: " + (fetchEndTime == 0);
    if (fetchEndTime != 0) {
      return;
    }
    useCache = isCache;
    fetchEndTime = SystemClock.elapsedRealtime();
  }

  /* fetchStartTime 为0 时，说明还没有调用过， 再次调用则忽略 */
  public void onDataFetchStart() {
    String message = "onDataFetchStart " + (fetchStartTime == 0);
    if (fetchStartTime != 0) {
      return;

    }
    fetchStartTime = SystemClock.elapsedRealtime();
  }

  public void onElementVisible() {
    elementCounter++;
    // With no count set (0), the first call already triggers onAllVisible; with a count of 3, the
    // third call does. Later calls stamp visibleTime again, but the report does nothing because
    // logged is set.
    if (elementCounter >= elementCount) {
      onAllVisible();
    }
  }

  public void onLaunchAbort() {
    // Reporting before reset keeps the collected stamps from being lost.
    reportLaunch();
    reset();
  }

  public void onLaunchStop() {
    reportLaunch();
  }

  public final void reset() {
    // target and detail are not cleared here; recordLaunch overwrites them on the next launch,
    // since source goes back to 0.
    startTime = 0;
    elementCounter = 0;
    frameworkEndTime = 0;
    fetchEndTime = 0;
    fetchStartTime = 0;
    visibleTime = 0;
    elementCount = 0;
    useCache = false;
    logged = false;
    cold = false;
    pushId = null;
    source = 0;
    resumedActivities.clear();
  }

  public void setElementCount(int count) {
    // The first positive count wins; a zero or negative count can still be replaced.
    if (elementCount > 0) {
      return;
    }
    elementCount = count;
  }
}
