/*
 * Checks whether the activity's previous URL extra starts with a prefix; an empty or null extra
 * yields false.
 */
package app.url;

import android.text.TextUtils;

import app.page.ThemedPageActivity;

public final class UrlPrefixChecker {

    public static boolean hasUrlPrefix(ThemedPageActivity activity, String urlPrefix) {
        String urlExtra = activity.getPrevUrlExtra();
        return !TextUtils.isEmpty(urlExtra) && urlExtra.startsWith(urlPrefix);
    }
}
