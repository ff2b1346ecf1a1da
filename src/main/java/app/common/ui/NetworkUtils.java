/*
 * Reads connectivity state from the system ConnectivityManager and picks a local IP address from
 * the device's network interfaces. getActiveNetworkInfo returns null when the service is missing
 * or any exception is thrown, and isNetworkConnected treats null as offline. getIpAddress returns
 * the first address of the requested family, or an empty string when none matches or listing the
 * interfaces fails.
 */
package app.common.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.LinkedList;

public final class NetworkUtils {

    public static NetworkInfo getActiveNetworkInfo() {
        NetworkInfo networkInfo;
        try {
            ConnectivityManager cm = (ConnectivityManager) AppContext.getApplication().getSystemService
                    (Context.CONNECTIVITY_SERVICE);
            if (null == cm)
                return null;
            networkInfo = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
            networkInfo = null;
        }
        return networkInfo;
    }

    public static boolean isNetworkConnected() {
        NetworkInfo networkInfo = getActiveNetworkInfo();
        return null != networkInfo && networkInfo.isConnected();
    }

    public static String getIpAddress(boolean useIpv4) {
        try {
            Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces();
            // addresses of all active, non-loopback interfaces, most recently seen first
            LinkedList<InetAddress> inetAddresses = new LinkedList<>();
            while (enNetI.hasMoreElements()) {
                NetworkInterface netI = enNetI.nextElement();
                if (netI.isUp() && !netI.isLoopback()) {
                    for (Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                        inetAddresses.addFirst(enumIpAddr.nextElement());
                    }
                }
            }
            for (InetAddress inetAddress : inetAddresses) {
                // Loopback interfaces are already skipped; this also drops loopback addresses
                // found on other interfaces.
                if (inetAddress.isLoopbackAddress()) {
                    continue;
                }
                String hostAddress = inetAddress.getHostAddress();
                boolean isIPv4 = hostAddress.indexOf(':') < 0;

                if (useIpv4) {
                    if (isIPv4) {
                        return hostAddress;
                    }
                } else {
                    if (!isIPv4) {
                        int split = hostAddress.indexOf('%');
                        // The zone suffix after '%' is cut off and the hex digits are uppercased,
                        // so fe80::1%wlan0 becomes FE80::1.
                        return split < 0 ? hostAddress.toUpperCase() : hostAddress.substring(0, split).toUpperCase();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return "";
    }
}
