/*
 * Each public method asks the system service afresh on every call. The three connection queries go
 * through getActiveNetworkInfo. That method turns a missing ConnectivityManager, or a
 * SecurityException when the app may not read the network state, into null. Callers then get false
 * or "unknown" instead of an exception. getIspName reads the telephony service on its own path.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The device's connection as logs report it: whether there is one, Wi-Fi or which mobile
 * generation, and the mobile operator's name.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            return manager == null ? null : manager.getActiveNetworkInfo();
        } catch (SecurityException noPermission) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // An active network that is not yet connected, for example one still connecting, counts as
        // unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Only the type is checked, not isConnected, so an active Wi-Fi network that is still
        // connecting still gives true.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** "2g", "3g", "4g" or "5g" for a mobile connection; "unknown" otherwise. */
    public static String getMobileSubtype(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "unknown";
        }
        // Subtypes are grouped by radio generation. For example, NETWORK_TYPE_HSPAP lands in the
        // 3g group and NETWORK_TYPE_LTE in 4g. IWLAN is counted as 4g here. Any subtype not
        // listed, including NETWORK_TYPE_UNKNOWN, falls to default.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "unknown";
        }
    }

    /** The SIM operator's name; empty when there is none. */
    public static String getIspName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only null is replaced, so the result is never null; an empty operator name passes
        // through as it is.
        String name = manager == null ? null : manager.getSimOperatorName();
        return name == null ? "" : name;
    }
}
