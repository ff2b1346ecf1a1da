/*
 * Maps small integer host types to fixed hosts and builds http or https URLs from them. Type 3
 * reads the mutable hostName, which setHostName replaces. Values that were already built keep the
 * old host.
 */
package app.webutil;

import android.text.TextUtils;

import app.util2.ObjectUtils;

import java.util.Arrays;
import java.util.List;

public final class HostConfig {

    /**
     * Read by type 3 and by getHostList at call time, so each call sees the latest value set by
     * setHostName.
     */
    public static String hostName = "m.site-c.example";

    public static List<String> getHostList() {
        // A new list is built on each call so it includes the current hostName; the last host has
        // no matching type in buildUrlWithScheme.
        return Arrays.asList(new String[]{"m.site-a.example", "m.site-b.example", hostName, "feedback.site-d.example", "report.site-b.example", "www.site-e.example"});
    }

    public static String buildUrl(String path, int type) {
        return buildUrlWithScheme(path, type, false);
    }

    public static String buildUrlWithScheme(String path, int hostType, boolean isHttps) {
        String scheme = isHttps ? "https://" : "http://";
        String host;
        // Type 3 is the only host that can be changed at runtime
        switch (hostType) {
            case 1:
                host = "m.site-a.example/";
                break;
            case 2:
                host = "m.site-b.example/";
                break;
            case 3:
                host = hostName + "/";
                break;
            case 4:
                host = "feedback.site-d.example/";
                break;
            case 5:
                host = "report.site-b.example/";
                break;
            default:
                // Any type outside 1 to 5 fails here instead of producing a URL.
                throw new RuntimeException("Can't support this type:" + hostType);
        }
        return scheme + host + path;
    }

    public static void setHostName(List<String> hostNames) {
        // Only the first element is used; a list that is empty or whose first entry is empty
        // leaves hostName unchanged.
        if (!ObjectUtils.isEmpty(hostNames) && !TextUtils.isEmpty(hostNames.get(0))) {
            hostName = hostNames.get(0);
        }
    }
}
