/*
 * Base class for monitors that decides by sampling whether a monitor runs, then polls until the
 * subclass reports it is configured. The static fields read MonitorManager when this class is
 * first loaded, so MonitorManager.init must already have set a crash helper.
 */
package app.monitor.base;

import android.os.Handler;

import app.monitor.MonitorManager;
import lib.core.os.HandlerProvider;
import perf.common.DeviceUtil;
import perf.common.PerfLog;

import java.util.Random;

public abstract class AbsMonitor {
    /**
     * True only when the crash helper's scale rate and threshold rate both equal exactly 1.0f.
     */
    public static final boolean enabled = ((MonitorManager.getInstance().getCrashHelper().getScaleRate()) == 1.0f) &&
            ((MonitorManager.getInstance().getCrashHelper().getThresholdRate()) == 1.0f);
    /**
     * Starting ratio for every monitor, fixed at class load from the manager's sample rate.
     */
    public static final float defaultRatio = MonitorManager.getInstance().getSampleRate();

    //range 0 - 10
    public static final int randomBucket = new Random().nextInt(11);

    public int forcedLevel;
    public float ratio;
    public boolean started;
    public Handler handler;
    public AbsMonitor.CheckRunnable checkTask;

    public AbsMonitor() {
        this.started = false;
        this.ratio = defaultRatio;
        this.forcedLevel = -1;
        this.handler = HandlerProvider.getHandler();
        this.checkTask = new AbsMonitor.CheckRunnable();
    }

    public boolean checkOpen() {
        return shouldMonitor();
    }

    public boolean shouldMonitor() {
        // A ratio of -1 switches the monitor off before any forced level is considered.
        if (ratio == -1) {
            return false;
        }

        // Level 11 lies outside randomBucket's 0–10 range and forces the monitor on.
        if (forcedLevel == 11) {
            return true;
        }

        PerfLog.verbose("monitor %s,  check isHuiDuOrDebug %s, ", getMonitorName(), DeviceUtil.isSystemFlagThree());
        boolean open = false;
        float rate = -1;
        if (DeviceUtil.isSystemFlagTwo()) {
            rate = MonitorManager.getInstance().getCrashRate();
            // With a crash rate of 0, the monitor runs only where the bucket equals the set level.
            // For example, setLevel(4) with randomBucket 4 gives rate 1, while the default level
            // -1 never matches.
            if (rate == 0) {
                rate = forcedLevel == randomBucket ? 1 : 0;
            }
        } else {
            rate = getRatio();
        }
        open = DeviceUtil.hitSample(rate);
        PerfLog.verbose("AbsMonitor: monitor %s,  ratio %s  open %s", getMonitorName(), rate, open);
        return open;
    }

    public abstract boolean isConfigured();

    public abstract String getMonitorName();

    public abstract boolean matchConfig(MonitorSettings settings);

    public boolean checkWithConfig(MonitorSettings settings) {
        return matchConfig(settings);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public float getRatio() {
        return ratio;
    }

    public void setLevel(int level) {
        this.forcedLevel = level;
    }

    public void scheduleCheck() {
        // Removing first keeps at most one pending check for this task.
        handler.removeCallbacks(checkTask);
        handler.postDelayed(checkTask, getCheckDelay());
    }

    public long getCheckDelay() {
        return 2000L;
    }

    public class CheckRunnable implements Runnable {
        @Override
        public void run() {
            started = isConfigured();
            // Retries every getCheckDelay() ms (2000 by default) until isConfigured returns true,
            // after which no further check is posted.
            if (!started) {
                handler.removeCallbacks(checkTask);
                handler.postDelayed(checkTask, getCheckDelay());
            }
        }
    }

    public String getThreadName() {
        return "main";
    }
}
