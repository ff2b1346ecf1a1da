/*
 * Turns hardware-encode test outcomes into log lines under one tag: failures and storage errors
 * become error entries with their throwable, success and timeout become debug lines carrying the
 * resolution and cost time. Nothing is written when Logger has no delegate.
 */
package app.encode;

import app.log3.Logger;

import java.io.IOException;

public class HardwareEncodeTestReporter {

    public static void reportFailure(Throwable throwable, long costTime, int resolution) {
        Logger.errorWithThrowable(TAG, resolution + " onFailed", throwable);
    }

    public static void reportStorageError(IOException e) {
        Logger.errorWithThrowable(TAG, "onStorageError", e);
    }

    public static void reportCompatibilitySuccess(long costTime, int resolution) {
        Logger.debug(TAG, resolution + " compatibility success cost " + costTime);
    }

    public static void reportTimeout(long costTime, int resolution) {
        Logger.debug(TAG, resolution + " timeout " + costTime);
    }

    private static final String TAG = "KSCameraKit-HardwareEncodeTest";

}
