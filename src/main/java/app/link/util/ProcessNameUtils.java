/*
 * Finds the current process's name by matching its pid in ActivityManager's running-process list,
 * and caches the name it finds in a static field.
 */
package app.link.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class ProcessNameUtils {

    public static String processName;

    /**
     * 优先使用缓存进程，然后再从系统服务里获取正在运行的进程
     */
    public static String getProcessName(Context context) {
        // An empty cached name counts as unset. Failure paths return null without caching, so
        // later calls query again.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager1 = (ActivityManager) context.
                    getSystemService(Context.ACTIVITY_SERVICE);
            if(mActivityManager1 == null) {
                return null;
            }

            List<ActivityManager.RunningAppProcessInfo> list = mActivityManager1.getRunningAppProcesses();
            if(list == null) {
                return null;
            }

            for (ActivityManager.RunningAppProcessInfo appProcess : list) {
                if (appProcess.pid == pid) {
                    processName = appProcess.processName;
                    return processName;
                }
            }
        } catch (Exception exception) {
            // Exceptions from the system service are printed, and the method then returns null.
            exception.printStackTrace();
        }
        return null;
    }
}
