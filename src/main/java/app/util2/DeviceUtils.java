/*
 * Returns the device's ANDROID_ID and caches it in a static field; after an empty result or a
 * thrown exception, the next call tries the lookup again.
 */
package app.util2;

import android.provider.Settings;
import android.text.TextUtils;

public final class DeviceUtils {
    public static String androidId;

    public static String getAndroidId() {
        try {
            if (TextUtils.isEmpty(androidId)) {
                androidId = Settings.Secure.getString(AppContext.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }
}
