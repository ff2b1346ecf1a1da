/*
 * Starts AppsFlyer attribution tracking in a background task and logs an app-launch event. Setup
 * runs only for the google_play channel with network available. It turns off debug logging and
 * Android ID and IMEI collection, and supplies the app's own device id and user id. It may record
 * preinstall attribution from manifest meta-data, then initializes with a TrackingListener
 * wrapping the shared AppsFlyerTracker and starts tracking.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;
import android.content.pm.PackageManager;

import base.app.core.DeviceInfo;
import base.app.core.init.InitModule;
import base.app.core.log.tracking.AppsFlyerTracker;
import base.app.core.log.tracking.EventTracker;
import base.app.core.log.tracking.TrackingListener;
import base.app.core.log.logger.AppLogger;
import base.app.util.NetworkUtils;

import com.appsflyer.AppsFlyerLib;
import com.dalrario.kwik.model.user.Me;

public class AppsFlyerLoggerInitModule extends InitModule {
    @Override
    public void onInit(final Application application) {
        runInBackground(() -> {
            AppsFlyerTracker tracker = AppsFlyerTracker.Holder.INSTANCE;
            if ("google_play".equalsIgnoreCase(DeviceInfo.channel) && NetworkUtils.isAvailable()) {
                try {
                    AppsFlyerLib appsFlyerLib = AppsFlyerLib.getInstance();
                    appsFlyerLib.setDebugLog(false);
                    appsFlyerLib.setCollectAndroidID(false);
                    appsFlyerLib.setCollectIMEI(false);
                    appsFlyerLib.setAndroidIdData(DeviceInfo.deviceId());
                    appsFlyerLib.setCustomerUserId(Me.getInstance().getUserId());
                    // Preinstall attribution is recorded only when the AppsflyerSiteId meta-data
                    // value is above zero; Bundle.getInt returns 0 for an absent key, which skips
                    // it. A null meta-data bundle throws here, and the catch reports it.
                    int siteID = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("AppsflyerSiteId");
                    if (siteID > 0) {
                        appsFlyerLib.setPreinstallAttribution(application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("AF_PRE_INSTALL_NAME"), "", String.valueOf(siteID));
                    }
                    appsFlyerLib.init("YOUR_APPSFLYER_DEV_KEY", new TrackingListener(tracker), application);
                    appsFlyerLib.startTracking(application);
                } catch (Throwable e) {
                    AppLogger.reportError(new Exception("Fail to init AppsFlayer", e));
                }
            }
            // Runs on every start, outside the channel and network check, including after a setup
            // failure has been reported.
            EventTracker.logEvent("App Launch", null);
        });
    }
}
