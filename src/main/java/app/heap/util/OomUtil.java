/*
 * Static helpers for heap-analysis code: a lazily cached Application, a cache directory and a
 * free-space check. Its logging always writes to logcat and, when asked, forwards to the monitor
 * listener, logging an error instead when no listener is set.
 */
package app.heap.util;

import android.app.Application;
import android.os.StatFs;

import android.util.Log;

import g.f0.c.f_2;

import java.io.File;

import app.monitor.MonitorListener;
import app.monitor.MonitorManager;

public class OomUtil {
    public static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        // A value stored by setApplication is kept; the monitor manager is asked only while the
        // field is null.
        if (application == null) {
            application = MonitorManager.getInstance().getApplication();
        }
        return application;
    }

    public static File getCacheDirectory() {
        File cacheDir = f_2.c;
        // Falls back to the application's cache directory whenever f_2.c is null.
        return cacheDir == null ? getApplication().getCacheDir() : cacheDir;
    }

    public static boolean hasEnoughStorage(String filePath) {
        StatFs statFs = new StatFs(filePath);
        // Free bytes are block size times available blocks, computed as a long. For example, 4096
        // × 600000 = 2,457,600,000 bytes is logged as 2GB after integer division, and it exceeds
        // the threshold, so the check returns true.
        long blockSizeLong = statFs.getBlockSizeLong() * statFs.getAvailableBlocks();
        logOom("HeapAnalysisException", "available size:" + ((blockSizeLong / 1024) / 1024 / 1024) + "GB", false);
        return blockSizeLong > 1288490188;
    }


    public static void logPerfEvent(String key, String info) {
        MonitorListener listener = MonitorManager.getInstance().getMonitorListener();
        if (listener != null) {
            listener.onEvent(key, info);
        } else {
           Log.e("perf-oom", "perfLogger is null");
        }
    }


    public static void logPerfMessage(String message) {
        MonitorListener listener = MonitorManager.getInstance().getMonitorListener();
        if (listener != null) {
            listener.onLog(message);
        } else {
            Log.e("perf-oom", "perfLogger is null");
        }
    }

    public static void logOom(String oom, String messsage, boolean perfLog) {
        Log.e(oom, messsage);
        if (perfLog) {
            logPerfEvent(oom, messsage);
        }
    }
}
