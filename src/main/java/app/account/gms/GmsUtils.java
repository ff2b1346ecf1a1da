/*
 * Reports whether both the gms and vending packages are installed. It also reports whether the
 * installed gms package has a major version above 11, read from its version name through the
 * package manager. Any exception during either check gives false.
 */
package app.account.gms;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import app.tab.AppContext;
import app.util2.PackageUtil;

public final class GmsUtils {
  public static boolean isGmsUpToDate() {
    if (!isGmsAndVendingInstalled()) {
      return false;
    }
    try {
      Context context = AppContext.getContext();
      PackageInfo gmsPackageInfo = context.getPackageManager()
          .getPackageInfo("com.google.android.gms", 0);
      String version;
      if (gmsPackageInfo != null && !TextUtils.isEmpty(version = gmsPackageInfo.versionName)) {
        // A version name such as "12.4.5" splits on dots to "12", so the result is true; "11.9.0"
        // gives 11 and so false.
        String[] arr = version.split("\\.");
        int majorVersion = Integer.parseInt(arr[0]);
        return majorVersion > 11;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  public static boolean isGmsAndVendingInstalled() {
    try {
      if (!PackageUtil.isPackageInstalled("com.android.vending")
          || !PackageUtil.isPackageInstalled("com.google.android.gms")) {
        return false;
      }
    } catch (Throwable e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }
}
