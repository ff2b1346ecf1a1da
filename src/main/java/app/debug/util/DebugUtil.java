/*
 * Rethrows the exception when ImSdkManager reports debug mode; otherwise only prints its stack
 * trace.
 */
package app.debug.util;

import sdk.core.ImSdkManager;

public class DebugUtil {

    public static void rethrowOrPrint(RuntimeException e) {
        if (ImSdkManager.getInstance().isDebugMode()) {
            throw e;
        } else {
            e.printStackTrace();
        }
    }
}
