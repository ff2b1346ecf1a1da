package com.kuaishou.android.security;

import android.content.Context;

import com.kuaishou.android.security.ku.KSException;
import com.kuaishou.android.security.ku.klog.KSecuritySdkILog;

/**
 * Stand-in for the native security SDK's entry point (device and environment checks, no registry
 * serves it). It keeps whether it was initialized and logs each call; no native check runs, and
 * the device environment set-up needs an initialized SDK.
 */
public final class KSecurity {
    private static volatile boolean initialized;
    private static KSecuritySdkILog log = KSecuritySdkILog.a;

    private KSecurity() {
    }

    public static void Initialize(Context context, String appId, String secretKey, KSecuritySdkILog logger)
            throws KSException {
        if (context == null || appId == null || appId.isEmpty() || secretKey == null || secretKey.isEmpty()) {
            throw new KSException(701);
        }
        if (logger != null) {
            log = logger;
        }
        initialized = true;
        log.log("initialized for " + appId);
    }

    public static void doEGidEnv(Object extra) {
        if (!initialized) {
            log.log("doEGidEnv before Initialize, skipped");
            return;
        }
        log.log("doEGidEnv: no native environment on this device");
    }
}
