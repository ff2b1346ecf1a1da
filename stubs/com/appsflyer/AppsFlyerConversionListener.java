package com.appsflyer;

import java.util.Map;

/** Part of the AppsFlyer stand-in (see AppsFlyerLib): hears the install attribution's outcome. */
public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String errorMessage);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
