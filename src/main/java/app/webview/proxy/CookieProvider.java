package app.webview.proxy;

import java.util.List;

/**
 * Supplies extra cookies that the proxy client adds to every outgoing request.
 */
public interface CookieProvider {
    List<p.k_2> getCookies(String url);
}
