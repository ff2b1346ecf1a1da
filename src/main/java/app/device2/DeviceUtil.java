/*
 * Decides whether the device's brand or manufacturer equals a fixed vendor name, ignoring case; if
 * either value is null the answer is false, even when the other one matches.
 */
package app.device2;

import android.os.Build;

public class DeviceUtil
{
    public static String brand = Build.BRAND;
    public static String manufacturer = Build.MANUFACTURER;

    public static boolean isSamsung() {
        if (brand == null || manufacturer == null) return false;
        return ((brand.compareToIgnoreCase("Samsung") == 0) || (manufacturer.compareToIgnoreCase("Samsung") == 0));
    }

}
