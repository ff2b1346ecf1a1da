/*
 * Static probes for device identity, ABI, screen size and 5G capability, built on Build constants,
 * system settings, the window manager and the telephony service. check5G combines the live network
 * type from isNrNetwork with SoC name patterns applied to CpuInfo.getHardware and with the
 * Bluetooth device name.
 */
package app.benchmark.device;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class DeviceInfo {
    /**
     * API 23 and up asks the process, API 21 and 22 fall back to the os.arch property, and older
     * releases always report armeabi-v7a.
     */
    public static String getAbi() {
        boolean isArm64 = false;
        if (Build.VERSION.SDK_INT >= 23) {
            isArm64 = Process.is64Bit();
        } else if (Build.VERSION.SDK_INT >= 21) {
            isArm64 = is64BitArch();
        }
        return isArm64 ? "arm64-v8a" : "armeabi-v7a";
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBluetoothName(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), "bluetooth_name");
    }

    /**
     * Formats width before height, e.g. 1080x2340.
     */
    public static String getScreenResolution(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        return screenWidth + "x" + screenHeight;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean is64BitArch() {
        String os64 = System.getProperty("os.arch");
        if (os64 != null && os64.contains("64")) {
            return true;
        }
        return false;
    }

    /**
     * Returns 1 when the current network is NR or, failing that, when the hardware name matches
     * one of the SoC patterns; for example, MT6885 satisfies the MT pattern. A Bluetooth name
     * containing 5 followed later by G, such as Phone 5G, forces 1 either way. An IOException from
     * reading /proc/cpuinfo propagates to the caller.
     */
    public static int check5G(Activity context) throws IOException {
        int result = 0;
        if (!isNrNetwork(context)) {
            final String[] socList = {"高通骁龙765G", "高通骁龙765", "高通骁龙768G", "高通骁龙690", "高通骁龙855 Plus", "高通骁龙855", "高通骁龙865 Plus", "高通骁龙865", "紫光展锐虎贲T7510"};
            Set<String> socSet = new HashSet<>();
            for (int i = 0; i < socList.length; i++) {
                socSet.add(socList[i]);
            }

            String board = CpuInfo.getHardware();
            boolean socFlag = Pattern.matches("(.*)麒麟(.*)5[Gg](.*)", board) || Pattern.matches("(.*)[Mm][Tt][6-9][8-9][0-9][0-9](.*)", board)
                    || Pattern.matches("(?i)(.*)FinFET(.*)", board) || Pattern.matches("(.*)[Ee]xynos9[8-9][0-9](.*)", board) || Pattern.matches("(.*)[Tt]7[5-9][0-9][0-9](.*)", board);
            if (socFlag) {
                result = 1;
            }
        } else {
            result = 1;
        }
        String deviceName = getBluetoothName(context);
        boolean deviceFlag = deviceName != null && Pattern.matches("(.*)5(.*)[Gg](.*)", deviceName);
        if (deviceFlag) {
            return 1;
        }
        return result;
    }

    /**
     * Below API 29 this reports false. Without READ_PHONE_STATE it requests the permission and
     * returns false for this call, so NR can only be seen on a later call after the grant.
     */
    public static boolean isNrNetwork(Activity activity) {
        if (Build.VERSION.SDK_INT < 29) {
            return false;
        }
        TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
            return false;
        }
        // 20 is TelephonyManager.NETWORK_TYPE_NR
        return manager.getNetworkType() == 20 ? true : false;
    }
}
