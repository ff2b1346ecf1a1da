/*
 * Finds the running process whose name equals the package name, and reports foreground only when
 * that process's importance is exactly the foreground level.
 */
package lib.core.hybrid.security;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** Whether the app's process is the one the user sees. */
public final class ForegroundChecker {
  public static boolean isAppForeground(Context context) {
    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> processes =
        manager == null ? null : manager.getRunningAppProcesses();
    // A missing activity service or process list counts as background, as does finding no matching
    // entry.
    if (processes == null) {
      return false;
    }
    for (ActivityManager.RunningAppProcessInfo process : processes) {
      if (process.processName.equals(context.getPackageName())) {
        return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
      }
    }
    return false;
  }
}
