package app.util2;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.tab.AppContext;

/**
 * Whether an app is installed on this device, by its package name.
 */
public final class PackageUtil {

    public static boolean isPackageInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            AppContext.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
