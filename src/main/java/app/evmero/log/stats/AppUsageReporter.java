/*
 * Looks up the app's own PackageInfo and compares its version code with the one stored in the
 * EvmeroFirstRun preferences. When the two differ, it adds an application stat package describing
 * the app to LogManager and then stores the new code.
 */
package app.evmero.log.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.kuaishou.protobuf.log.nano.ClientBase;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;

import app.debug.params.LogConfig;
import app.evmero.log.LogManager;

/**
 * Reports the first run of each installed version of the app: its application package, once per
 * version code.
 */
public final class AppUsageReporter implements Runnable {
    private static final String PREFS = "EvmeroFirstRun";

    private final Context context;
    private final LogConfig config;

    public AppUsageReporter(Context context, LogConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public void run() {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo info;
        try {
            info = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, nothing is reported and nothing is stored, so
            // a later run tries again.
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The default of -1 stands for "no code stored yet", so a fresh install reports on its
        // first run. Only equality is checked, so an upgrade and a downgrade both count as a new
        // version.
        if (preferences.getInt("versionCode", -1) == info.versionCode) {
            return;
        }
        ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
        statPackage.applicationStatEvent = new ClientStat.ApplicationStatEvent();
        statPackage.applicationStatEvent.app =
                new ClientBase.ApplicationPackage[] {AppPackageCollector.toPackage(packageManager, info)};
        LogManager.getInstance().addStatPackage(statPackage);
        // The code is stored only after addStatPackage returns. If that call throws, the old code
        // stays and the next run reports again.
        preferences.edit().putInt("versionCode", info.versionCode).apply();
    }
}
