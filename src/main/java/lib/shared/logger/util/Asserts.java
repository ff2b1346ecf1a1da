package lib.shared.logger.util;

import android.util.Log;

import sdk.core.ImSdkManager;

/**
 * Argument checks of the log SDK: a debug build fails at once, a release build logs the problem and
 * lets the caller go on.
 */
public final class Asserts {
    private Asserts() {
    }

    public static void notNull(Object value, String message) {
        if (value != null) {
            return;
        }
        if (ImSdkManager.getInstance().isDebugMode()) {
            throw new IllegalArgumentException(message);
        }
        Log.e("Asserts", message);
    }
}
