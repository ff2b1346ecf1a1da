/*
 * Supplies device and process facts and a random sampling check. The Android ID and the current
 * process name are cached in static fields after the first non-empty lookup. Lookup failures are
 * caught and yield null rather than throwing.
 */
package perf.common;

import android.app.ActivityManager;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.velbeno.utility.SystemUtil;

import java.util.List;
import java.util.Random;

public class DeviceUtil {
  public static String processName;
  public static String androidId;

  /**
   * The cache counts only when it is non-empty, so a failed or empty lookup is retried on the next
   * call.
   */
  public static String getAndroidId(Context context) {
    try {
      if (TextUtils.isEmpty(androidId)) {
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return androidId;
  }

  /**
   * Scans running processes for the entry whose pid matches this process. If none matches, the
   * result is null and nothing is cached.
   */
  public static String getProcessName(Context context) {
    if (!TextUtils.isEmpty(processName)) return processName;

    try {
      int pid = android.os.Process.myPid();
      ActivityManager mActivityManager =
          (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      if (mActivityManager == null) return null;
      List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
          mActivityManager.getRunningAppProcesses();
      if (runningAppProcesses != null) {
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
          if (info.pid == pid) {
            processName = info.processName;
            return processName;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public static boolean isSystemFlagOne(){
    return SystemUtil.isDebugBuild();
  }

  public static boolean isSystemFlagTwo(){
    return SystemUtil.isPerfBuild();
  }

  public static boolean isSystemFlagThree(){
    return SystemUtil.isDebugMode();
  }

  /**
   * True only when the process name equals the package name exactly, so a process named
   * package:suffix counts as non-main.
   */
  public static boolean isMainProcess(Context context) {
    String processName = getProcessName(context);
    return !TextUtils.isEmpty(processName) && processName.equals(context.getPackageName());
  }

  /**
   * Clamps ratio to the range 0 to 1. Since nextFloat is always below 1, a ratio of 1 always hits
   * and 0 never does.
   */
  public static boolean hitSample(float ratio) {
    if (ratio > 1.0f) {
      ratio = 1.0f;
    } else if (ratio < 0.0f) {
      ratio = 0.0f;
    }
    Random random = new Random();
    return random.nextFloat() < ratio;
  }
}
