package app.bridge.page.cookie;

import app.debug.util.NetworkUtil;
import yoda.webview.BridgeConfigStore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Which hosts get the app's cookies, and a cookie as a Set-Cookie string for the web views. */
public final class CookieHelper {
    private CookieHelper() {}

    /** True for the container's cookie hosts (the same rule as the security policy's checkUrl). */
    public static boolean shouldSendCookie(String host, String url) {
        return host != null && NetworkUtil.matchHost(BridgeConfigStore.getInstance().getCookieHosts(), host).matched;
    }

    public static String buildCookieString(String name, String value, String domain, String path)
            throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder(name).append('=')
                .append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        if (domain != null) {
            builder.append("; Domain=").append(domain);
        }
        if (path != null) {
            builder.append("; Path=").append(path);
        }
        return builder.toString();
    }
}
