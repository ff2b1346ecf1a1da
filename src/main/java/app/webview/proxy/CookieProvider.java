/*
 * Supplies extra OkHttp cookies for a host, which WebViewProxy's cookie jar adds to proxied
 * requests.
 */
package app.webview.proxy;

import java.util.List;

import okhttp3.Cookie;

public interface CookieProvider {
    List<Cookie> getCookies(String url);
}
