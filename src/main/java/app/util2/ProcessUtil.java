/*
 * Finds the current process name and caches it in processName, reading /proc/pid/cmdline first and
 * then ActivityManager's running-process list; isMainProcess compares the result to the package
 * name.
 */
package app.util2;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import app.storage.FileUtils;

import java.io.File;
import java.util.List;

public final class ProcessUtil {
    public static String processName = "";

    /**
     * @return 当前进程名
     */
    public static String getProcessName() {
        // Only a non-empty name is reused; an empty or null result makes the next call read both
        // sources again.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        if (!TextUtils.isEmpty((processName = readCmdline()))) {
            return processName;
        }

        return processName = readProcessName();
    }

    /**
     * 通过{@link ActivityManager}读取当前进程名
     *
     * @return 进程名，找不到时返回空字符串，没有ActivityManager时返回null
     * @see #readCmdline()
     */
    public static String readProcessName() {
        try {
            ActivityManager am = (ActivityManager) AppContext.getApp().getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return null;
            }

            int pid = Process.myPid();
            // Returns the entry whose pid matches this process; no match gives an empty string.
            List<ActivityManager.RunningAppProcessInfo> processList = am.getRunningAppProcesses();
            if (processList != null) {
                for (ActivityManager.RunningAppProcessInfo pi : processList) {
                    if (pi.pid == pid) {
                        return pi.processName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Get process name by /proc/pid/cmdline.
     *
     * @return the process name
     * @see #readProcessName()
     */
    public static String readCmdline() {
        File cmdlineFile = new File("/proc/" + Process.myPid() + "/cmdline");
        String result = "";
        try {
            // cmdline holds the arguments separated by NUL bytes; trim strips the trailing ones,
            // since it removes every character up to U+0020.
            result = FileUtils.readText(cmdlineFile).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 进程名为空或与包名相同时视为主进程
     *
     * @return 是否为主进程
     */
    public static boolean isMainProcess() {
        String processName = getProcessName();
        // A name that could not be found counts as the main process.
        return TextUtils.isEmpty(processName) || processName.equals(AppContext.getApp().getPackageName());
    }

}
