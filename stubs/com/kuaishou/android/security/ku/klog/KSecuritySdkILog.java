package com.kuaishou.android.security.ku.klog;

import android.util.Log;

/**
 * Stand-in for the security SDK's log sink; {@link #a} is the default sink the app hands to
 * KSecurity.Initialize, and writes to the device log.
 */
public interface KSecuritySdkILog {
    KSecuritySdkILog a = message -> Log.i("KSecurity", message);

    void log(String message);
}
