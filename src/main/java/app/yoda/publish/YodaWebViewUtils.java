/*
 * Detects URLs containing webview=yoda and reads their bizId query parameter.
 */
package app.yoda.publish;

import android.net.Uri;

public final class YodaWebViewUtils {
    public static boolean isYodaWebview(String url) {
        return url != null && url.contains("webview=yoda");
    }

    public static String getBizId(String url) {
        if (!isYodaWebview(url)) {
            // A null or unmarked URL gives an empty string; a marked URL without bizId gives null.
            return "";
        }
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter("bizId");
    }
}
