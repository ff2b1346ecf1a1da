/*
 * Checks whether a permission is granted to this process, by asking the Context about the
 * process's own pid and uid.
 */
package app.camera.core;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionChecker {
  /**
   * 检测是否有某个权限
   */
  public static boolean hasPermission(Context context, String permission) {
    return context
            .checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) ==
            PackageManager.PERMISSION_GRANTED;
  }
}
