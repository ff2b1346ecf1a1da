package app.tab;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;

import app.page.ThemedPageActivity;
import app.util2.ProcessUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The process's Application, and the activities it has open, for code that holds no Context.
 * The Application sets it once, before any module or activity runs; the older holders
 * (app.util2.AppContext, app.common.ui.AppContext) get the same Application.
 */
public final class AppContext {

    public static Application context;

    /** Live activities in creation order; the last one is the top of the stack. */
    public static final List<Activity> activities = new ArrayList<>();
    public static Activity resumedActivity;
    public static int startedCount;
    /** False once the first activity of this process was restored from a saved state. */
    public static boolean coldStart = true;
    public static boolean firstActivitySeen;

    public static void setApplication(Application application) {
        if (context == application) {
            return;
        }
        context = application;
        app.util2.AppContext.setApp(application);
        app.common.ui.AppContext.setApplication(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (!firstActivitySeen) {
                    firstActivitySeen = true;
                    coldStart = savedInstanceState == null;
                }
                synchronized (activities) {
                    activities.add(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumedActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (resumedActivity == activity) {
                    resumedActivity = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (startedCount > 0) {
                    startedCount--;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (activities) {
                    activities.remove(activity);
                }
                if (resumedActivity == activity) {
                    resumedActivity = null;
                }
            }
        });
    }

    /** Throws IllegalStateException until setApplication has run. */
    public static Application getApplication() {
        if (context == null) {
            throw new IllegalStateException("application has not been initialized!");
        }
        return context;
    }

    public static Application get() {
        return getApplication();
    }

    public static Application getContext() {
        return getApplication();
    }

    public static Application context() {
        return getApplication();
    }

    public static Application getApp() {
        return getApplication();
    }

    public static Application getAppContext() {
        return getApplication();
    }

    public static Application appContext() {
        return getApplication();
    }

    public static Application getInstance() {
        return getApplication();
    }

    /** A copy of the live activities, oldest first. */
    public static List<Activity> getActivities() {
        synchronized (activities) {
            return new ArrayList<>(activities);
        }
    }

    public static List<Activity> getActivityStack() {
        return getActivities();
    }

    /** The newest live page (a ThemedPageActivity, as its callers use it), or null when none is open. */
    public static ThemedPageActivity getCurrentActivity() {
        synchronized (activities) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                if (activities.get(i) instanceof ThemedPageActivity) {
                    return (ThemedPageActivity) activities.get(i);
                }
            }
            return null;
        }
    }

    public static ThemedPageActivity currentActivity() {
        return getCurrentActivity();
    }

    public static ThemedPageActivity getTopActivity() {
        return getCurrentActivity();
    }

    public static ThemedPageActivity topActivity() {
        return getCurrentActivity();
    }

    public static ThemedPageActivity getCurrentPage() {
        return getCurrentActivity();
    }

    public static ThemedPageActivity currentPage() {
        return getCurrentActivity();
    }

    public static ThemedPageActivity getTopPage() {
        return getCurrentActivity();
    }

    public static ThemedPageActivity getCurrentPageActivity() {
        return getCurrentActivity();
    }

    /** The activity between its resume and its pause, or null. */
    public static Activity getResumedActivity() {
        return resumedActivity;
    }

    public static boolean isInForeground() {
        return startedCount > 0;
    }

    public static boolean isForeground() {
        return isInForeground();
    }

    /** True when this process was started to show the app, not to restore a page it had lost. */
    public static boolean isColdStartAllowed() {
        return coldStart;
    }

    public static boolean isDebuggable() {
        return (getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isNotificationDisabled() {
        return !NotificationManagerCompat.from(getApplication()).areNotificationsEnabled();
    }

    /** True in the app's main process (the one named after the package). */
    public static boolean isMainProcess() {
        return ProcessUtil.isMainProcess();
    }
}
