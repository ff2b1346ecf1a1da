/*
 * Sends analytics events to the AppsFlyer SDK and sets that SDK up at startup. logEvent turns the
 * Bundle into a map and calls trackEvent with the application context. init returns early unless
 * the main process is running and DeviceInfo allows tracking. It then sets debug logging from the
 * build config, turns off the SDK's own Android ID and IMEI collection and supplies the Android id
 * and user id itself. It sets preinstall attribution when the manifest has a site id, then calls
 * init and startTracking. Only one instance exists, and it is created through a holder class.
 */
package analytics.event;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.dalrario.kwik.crashreporter.CrashReporter;
import com.dalrario.kwik.model.user.Me;

import app.core.ConfigModuleManager;
import app.core.DeviceInfo;
import app.tab.AppContext;
import app.util2.ManifestMetaDataKt;
import app.util2.ProcessUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class AppsFlyerTracker implements EventSink {

    /**
     * The JVM builds the instance when InstanceHolder is first loaded, that is, on the first
     * getInstance call. JVM class initialization also makes this creation thread-safe.
     */
    private static final class InstanceHolder {
        public static final AppsFlyerTracker instance = new AppsFlyerTracker();
    }

    private AppsFlyerTracker() {
    }

    public static AppsFlyerTracker getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void logEvent(String eventName, Bundle eventArgs) {
        Map<String, Object> eventValue = toMap(eventArgs);
        AppsFlyerLib.getInstance().trackEvent(AppContext.getContext(), eventName, eventValue);
    }

    /**
     * A null bundle gives an empty map. Otherwise each key is copied with its value as a plain
     * Object, so ints and longs stay boxed numbers.
     */
    public final Map<String, Object> toMap(Bundle bundle) {
        Map<String, Object> result = new HashMap<>();
        if (bundle == null) {
            return result;
        }

        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            Object value = bundle.get(key);
            result.put(key, value);
        }

        return result;
    }

    public void init(Context context) {
        // In a secondary process, or when DeviceInfo disallows tracking, the SDK is never
        // configured.
        if (!DeviceInfo.isAllowed() || !ProcessUtil.isMainProcess()) {
            return;
        }

        try {
            AppsFlyerLib instance = AppsFlyerLib.getInstance();
            if (ConfigModuleManager.getInstance().isDebug()) {
                instance.setDebugLog(true);
            } else {
                instance.setDebugLog(false);
            }
            // The SDK's own ID collection is turned off, but the Android id from DeviceInfo is
            // still passed in explicitly on the next lines.
            instance.setCollectAndroidID(false);
            instance.setCollectIMEI(false);
            instance.setAndroidIdData(DeviceInfo.getAndroidId());
            instance.setCustomerUserId(Me.getInstance().getUserId());

            // Only a site id above 0 sets preinstall attribution. For example, 0 skips it, while
            // 42 passes "42" along with the AF_PRE_INSTALL_NAME metadata string.
            int siteId = ManifestMetaDataKt.getMetaDataInt(context, "AppsflyerSiteId");
            if (siteId > 0) {
                instance.setPreinstallAttribution(ManifestMetaDataKt.getMetaDataString(context, "AF_PRE_INSTALL_NAME"), "", String.valueOf(siteId));
            }

            instance.init("YOUR_APPSFLYER_DEV_KEY", new AppsFlyerConversionListener() {
                @Override
                public void onConversionDataSuccess(Map<String, Object> conversionData) {
                    for (String attrName : conversionData.keySet()) {
                        String tag = "attribute: " + attrName + " = " + conversionData.get(attrName);
                    }
                }

                @Override
                public void onConversionDataFail(String errorMessage) {
                    String tag = "error getting conversion data: " + errorMessage;
                }

                @Override
                public void onAppOpenAttribution(Map<String, String> conversionData) {

                }

                @Override
                public void onAttributionFailure(String errorMessage) {
                    String tag = "error onAttributionFailure : " + errorMessage;
                }
            }, context);
            // context must be an Application. Any other Context throws ClassCastException here,
            // which the catch below handles.
            instance.startTracking((Application) context);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.postCaughtException(new Exception("Fail to init AppsFlayer", e));
        }
    }
}
