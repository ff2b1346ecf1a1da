/*
 * Turns installed packages into ApplicationPackage log messages. collect walks every package the
 * PackageManager lists with flags 0 and converts each one with toPackage. AppUsageReporter also
 * calls toPackage directly for the app's own package.
 */
package app.evmero.log.stats;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.kuaishou.protobuf.log.nano.ClientBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps installed on the device, as the application stat reports them.
 */
public final class AppPackageCollector {

    private AppPackageCollector() {
    }

    public static List<ClientBase.ApplicationPackage> collect(Context context) {
        List<ClientBase.ApplicationPackage> result = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        for (PackageInfo info : packageManager.getInstalledPackages(0)) {
            result.add(toPackage(packageManager, info));
        }
        return result;
    }

    public static ClientBase.ApplicationPackage toPackage(PackageManager packageManager, PackageInfo info) {
        ClientBase.ApplicationPackage app = new ClientBase.ApplicationPackage();
        app.packageName = info.packageName;
        // The label is loaded through the PackageManager, and a package without applicationInfo
        // gets an empty name. Together with the versionName fallback on the next line, name and
        // versionName are never null.
        app.name = info.applicationInfo == null ? "" : String.valueOf(info.applicationInfo.loadLabel(packageManager));
        app.versionName = info.versionName == null ? "" : info.versionName;
        app.versionCode = info.versionCode;
        return app;
    }
}
