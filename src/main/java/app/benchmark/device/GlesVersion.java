/*
 * Formats the device's required OpenGL ES version as major.minor.
 */
package app.benchmark.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

public class GlesVersion {

    public static String getGlesVersion(Context context){
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am .getDeviceConfigurationInfo();
        // The packed value's hex digits are re-read as decimal: 0x00030002 becomes 30002, giving
        // 3.2.
        int version = Integer.valueOf(Integer.toString(info.reqGlEsVersion, 16));
        return version / 10000 + "." + version % 10000;
    }
}
