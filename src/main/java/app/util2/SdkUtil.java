package app.util2;

import android.os.Build;

public final class SdkUtil {
    /**
     * @param targetSdk like: {@link Build.VERSION_CODES#KITKAT}
     * @return is >=
     */
    public static boolean isSdkAtLeast(int targetSdk) {
        // Inclusive: passing the running SDK level returns true.
        return Build.VERSION.SDK_INT>=targetSdk;
    }
}
