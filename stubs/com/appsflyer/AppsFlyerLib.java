package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the AppsFlyer install-attribution SDK (an ad attribution service, not rebuilt).
 * No attribution server is reached: the settings the app makes are kept, the install gets its
 * own id (made once and kept in the app's preferences, as the SDK does), events go to the device
 * log, and a started tracker tells its conversion listener that no attribution data is there.
 */
public final class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private boolean debugLog;
    private boolean collectAndroidId = true;
    private boolean collectImei = true;
    private String androidId;
    private String customerUserId;
    private String devKey;
    private AppsFlyerConversionListener conversionListener;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    public void setCollectAndroidID(boolean collect) {
        collectAndroidId = collect;
    }

    public void setCollectIMEI(boolean collect) {
        collectImei = collect;
    }

    public void setAndroidIdData(String androidId) {
        this.androidId = androidId;
    }

    public void setCustomerUserId(String customerUserId) {
        this.customerUserId = customerUserId;
    }

    public void setPreinstallAttribution(String mediaSource, String campaign, String siteId) {
        if (debugLog) {
            Log.d(TAG, "preinstall " + mediaSource + " " + campaign + " " + siteId);
        }
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.conversionListener = listener;
        return this;
    }

    /** Starts tracking; with no attribution service the listener hears that there is no data. */
    public void startTracking(Application application) {
        getAppsFlyerUID(application);
        if (conversionListener != null) {
            conversionListener.onConversionDataFail("no attribution service");
        }
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, eventName + " " + eventValues + " user=" + customerUserId);
    }

    /** The install's id: made on first use and kept in the app's preferences. */
    public String getAppsFlyerUID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        String uid = preferences.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + UUID.randomUUID().getMostSignificantBits();
            preferences.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
