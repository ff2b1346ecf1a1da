/*
 * Reads the current Wi-Fi connection from the application's WifiManager; a missing service or any
 * Throwable from the call yields null, and getSsid passes that null through instead of an SSID.
 */
package app.util2;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public final class WifiUtil {

    public static String getSsid() {
        WifiInfo wifiInfo = getConnectionInfo();
        return wifiInfo == null ? null : wifiInfo.getSSID();
    }

    public static WifiInfo getConnectionInfo() {
        try {
            WifiManager wifi = (WifiManager) AppContext.getApp().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                return wifi.getConnectionInfo();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return null;
    }
}
