/*
 * Returns true only for a trimmed dotted-quad string whose four parts are each at most 255.
 */
package app.bradaza.util;

import android.text.TextUtils;

public class IpUtils {
    public static boolean isIpv4Address(String address) {
        if (TextUtils.isEmpty(address)) {
            return false;
        }

        address = address.trim();
        if(address.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")) {
            String[] sections = address.split("\\.");
            if(Integer.parseInt(sections[0]) <= 255 && Integer.parseInt(sections[1]) <= 255
                    && Integer.parseInt(sections[2]) <= 255 && Integer.parseInt(sections[3]) <= 255) {
                return true;
            }
        }
        return false;
    }
}
