/*
 * Decides which requests get monitored: with enabled set every URL passes, otherwise only
 * non-empty URLs containing a pattern substring.
 */
package app.netmonitor;

import android.text.TextUtils;

public class UrlFilter {
    public static boolean enabled = false;
    public static String[] patterns = {"/rest/n/feed/"};

    public static void setEnabled(boolean enabled) {
        UrlFilter.enabled = enabled;
    }

    public static boolean shouldMonitor(String url) {
        // Checked before the empty test, so enabled lets even empty URLs through.
        if (enabled) {
            return true;
        }

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        for (String pattern : patterns) {
            if (url.contains(pattern)) {
                return true;
            }
        }

        return false;
    }
}
