/*
 * Monitors heap use for OOM tracking by creating one HeapTracker, with JSON and hprof uploaders,
 * the first time scheduleCheck runs. It pauses that tracker when the whole process goes to the
 * background and resumes it on return to the foreground. Activity lifecycle callbacks keep a weak
 * reference to the most recently seen activity, and the tracker's config reports that activity's
 * local class name as the process name. checkOpen decides enabling: debug builds with the report
 * flag are forced on, other debug or perf builds are off, and all remaining builds defer to the
 * base monitor. Callback registration is posted to the main looper.
 */
package kuaishou.perf.oom;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.velbeno.utility.SystemUtil;

import java.lang.ref.WeakReference;

import app.perf.heap.HeapTracker;
import app.heap.api.HeapAppConfig;
import app.heap.upload.HprofUploader;
import app.heap.upload.JsonUploader;
import app.heap.util.OomUtil;
import app.monitor.MonitorManager;
import app.monitor.base.AbsMonitor;
import app.monitor.base.MonitorSettings;

public class OOMTrackMonitor extends AbsMonitor implements LifecycleObserver, Application.ActivityLifecycleCallbacks {


    /**
     * Used only to move callback registration onto the main thread.
     */
    public final static Handler mainHandler = new Handler(Looper.getMainLooper());
    public HeapTracker oomTracker;
    /**
     * Weak so that holding the last activity here does not keep a finished activity in memory.
     */
    public WeakReference<Activity> activityRef;

    public static void install() {
        app.perf.MonitorManager.registerMonitor(new OOMTrackMonitor());
    }


    public final void registerCallbacks(Application app) {

        if (app != null) {
            app.registerActivityLifecycleCallbacks(this);
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onBackground() {
        if (oomTracker != null) {
            oomTracker.pauseTracking();
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onForeground() {
        if (oomTracker != null) {
            oomTracker.resumeTracking();
        }

    }


    /**
     * Keeps the existing reference when it already points at this activity; otherwise it wraps the
     * new one. For example, a reference whose activity was collected returns null, so it is
     * replaced.
     */
    public final void updateActivity(Activity activity) {

        if (activityRef == null) {
            activityRef = new WeakReference<>(activity);
        } else {
            activityRef = activityRef.get() == activity ? activityRef : new WeakReference<>(activity);
        }
    }

    @Override
    public boolean matchConfig(MonitorSettings config) {
        // Records the outcome on the settings object as well as returning it.
        config.matched = checkOpen();
        return config.matched;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        updateActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        // Applies the same replacement rule as updateActivity, written inline, so even a destroyed
        // activity becomes the current one.
        if (activityRef == null || activityRef.get() != activity) {
            activityRef = new WeakReference<>(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        updateActivity(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        updateActivity(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        updateActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        updateActivity(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        updateActivity(activity);
    }

    @Override
    public String getMonitorName() {
        return "OOMTrackMonitor";
    }

    @Override
    public boolean isConfigured() {
        return false;
    }

    @Override
    public boolean checkOpen() {
        // Checked first so that the report flag overrides the debug-build exclusion below it.
        if (MonitorManager.getInstance().isReportFlag() && SystemUtil.isDebugBuild()) {
            OomUtil.logOom(getMonitorName(), "isPerfOOMTestOpen true", false);
            return true;
        }

        if (SystemUtil.isDebugBuild() || SystemUtil.isPerfBuild()) {
            OomUtil.logOom(getMonitorName(), "OOMTrackMonitor in debug or perf apk is not enabled, try set perfOOMTestForDebug when needed", false);
            return false;
        }
        return super.checkOpen();
    }


    @Override
    public void scheduleCheck() {
        super.scheduleCheck();
        // Only the first call builds the tracker; later calls skip straight to posting the
        // callback registration.
        if (oomTracker == null) {

            oomTracker = new HeapTracker();

            oomTracker.init(MonitorManager.getInstance().getApplication(), new HeapAppConfig() {
                @Override
                public String getProcessName() {
                    // Falls back to an empty string when no activity has been seen yet or when the
                    // referenced one has been collected.
                    return (activityRef != null && activityRef.get() != null) ? activityRef.get().getLocalClassName() : "";
                }

                @Override
                public long getTimestamp() {
                    return 0;
                }

                @Override
                public long getMaxHeapSize() {
                    // The VM's heap limit, not the amount currently in use.
                    return Runtime.getRuntime().maxMemory();
                }

                @Override
                public String getAppVersion() {
                    return MonitorManager.getInstance().getAppVersion();
                }

            });
            oomTracker.setHprofUploader(new HprofUploader());
            oomTracker.setJsonUploader(new JsonUploader());
            // Both uploaders are attached before start.
            oomTracker.start();

        }

        // Posting to the main looper puts the ProcessLifecycleOwner observer registration on the
        // main thread, whichever thread called scheduleCheck.
        mainHandler.post(()-> registerCallbacks(MonitorManager.getInstance().getApplication()));


    }
}
