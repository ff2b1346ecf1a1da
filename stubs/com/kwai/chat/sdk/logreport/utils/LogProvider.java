package com.kwai.chat.sdk.logreport.utils;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * The IM SDK's log helper (outside code served by no registry): the values every IM log event
 * carries, in a new map the caller may add to.
 */
public final class LogProvider {
    private LogProvider() {
    }

    public static Map<String, Object> getCommonParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("platform", "android");
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("model", Build.MODEL);
        params.put("time", System.currentTimeMillis());
        return params;
    }
}
