package com.velbeno.utility;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import app.core.ConfigModuleManager;
import app.tab.AppContext;
import perf.common.DeviceUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * What kind of build and process the app runs in, for the monitors that sample more, or less, by
 * it.
 */
public final class SystemUtil {
    private SystemUtil() {
    }

    /** A debuggable build. */
    public static boolean isDebugBuild() {
        return ConfigModuleManager.getInstance().isDebugBuild();
    }

    /** A build for testers (debuggable, or on a test channel): monitors report more from it. */
    public static boolean isDebugMode() {
        return ConfigModuleManager.getInstance().isTestBuild();
    }

    /** A build handed out to measure performance, on a channel of its own. */
    public static boolean isPerfBuild() {
        return ConfigModuleManager.getConfig().channel.startsWith("perf");
    }

    public static boolean isInMainProcess(Context context) {
        return DeviceUtil.isMainProcess(context);
    }

    /** The user has restricted the app's background work, so monitors that need it stay off. */
    public static boolean isRestrictedMode() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        ActivityManager am = (ActivityManager) AppContext.getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isBackgroundRestricted();
    }

    /** Device workarounds hide faults; a debuggable build runs without them so they show. */
    public static boolean shouldSkipWorkarounds() {
        return isDebugBuild();
    }

    /** This process's counts as /proc/self/status gives them. */
    public static ProcessStatus getProcessStatus() {
        ProcessStatus status = new ProcessStatus();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/status"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Threads:")) {
                    status.threadCount = Integer.parseInt(line.substring(8).trim());
                }
            }
        } catch (IOException | NumberFormatException e) {
            // unreadable: the counts stay 0
        }
        return status;
    }

    public static final class ProcessStatus {
        public int threadCount;
    }
}
