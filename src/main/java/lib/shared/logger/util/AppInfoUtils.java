package lib.shared.logger.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.kwai.logger.KwaiLog;

import app.evmero.log.ReportEventBuilder;

/**
 * The app's version, build number and network type that an upload request carries.
 */
public final class AppInfoUtils {
    private AppInfoUtils() {
    }

    public static String getAppVersion() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getBuildNumber() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /** The network type code of the app's event logs (2 is Wi-Fi, 1 no network). */
    public static int getNetworkType(Context context) {
        return ReportEventBuilder.getNetworkType(context);
    }

    private static PackageInfo getPackageInfo() {
        Context context = KwaiLog.context;
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
