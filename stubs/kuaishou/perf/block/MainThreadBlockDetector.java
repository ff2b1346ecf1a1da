package kuaishou.perf.block;

import android.os.Looper;
import android.os.SystemClock;

import app.monitor.MonitorListener;
import app.monitor.MonitorManager;
import app.monitor.base.AbsMonitor;
import app.monitor.base.MonitorSettings;

/**
 * Stand-in for the perf SDK's main thread block detector (no registry serves the SDK): y() hands
 * it to the app's monitor list; once started (C(), or when the monitor list activates it), it
 * times each message the main looper dispatches and tells the monitor listener of any that held
 * the main thread longer than BLOCK_MILLIS.
 */
public final class MainThreadBlockDetector extends AbsMonitor {
    public static final long BLOCK_MILLIS = 500L;

    private static final MainThreadBlockDetector INSTANCE = new MainThreadBlockDetector();

    private long dispatchStart;

    public static void y() {
        app.perf.MonitorManager.registerMonitor(INSTANCE);
    }

    public static void C() {
        INSTANCE.startDetecting();
    }

    @Override
    public String getMonitorName() {
        return "MainThreadBlockDetector";
    }

    @Override
    public boolean isConfigured() {
        return true;
    }

    @Override
    public boolean matchConfig(MonitorSettings settings) {
        settings.blockEnabled = checkOpen();
        return settings.blockEnabled;
    }

    @Override
    public void scheduleCheck() {
        super.scheduleCheck();
        startDetecting();
    }

    /** The looper prints ">>>>> Dispatching" before a message and "<<<<< Finished" after it. */
    private void startDetecting() {
        Looper.getMainLooper().setMessageLogging(line -> {
            if (line.startsWith(">>>>>")) {
                dispatchStart = SystemClock.uptimeMillis();
            } else if (line.startsWith("<<<<<") && dispatchStart > 0) {
                long cost = SystemClock.uptimeMillis() - dispatchStart;
                dispatchStart = 0;
                MonitorListener listener = MonitorManager.getInstance().getMonitorListener();
                if (cost > BLOCK_MILLIS && listener != null) {
                    listener.onEvent("main_thread_block", cost + "ms " + line);
                }
            }
        });
    }
}
