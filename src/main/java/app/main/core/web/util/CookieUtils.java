package app.main.core.web.util;

import android.net.Uri;
import android.webkit.CookieManager;

import app.bridge.page.cookie.CookieCollector;

import java.util.LinkedHashMap;
import java.util.Map;

/** The app's sign-in cookies for the web pages it opens. */
public final class CookieUtils {

  /**
   * Puts the signed-in user's service token and id and the device id into the web views' cookie
   * store for the url's host, as the app's API requests carry them.
   */
  public static void syncCookie(String url) {
    String host = Uri.parse(url).getHost();
    if (host == null) {
      return;
    }
    String domain = Uri.parse(url).getScheme() + "://" + host;
    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.setAcceptCookie(true);
    Map<String, String> cookies = new LinkedHashMap<>();
    CookieCollector.collectCookies(null, cookies);
    for (Map.Entry<String, String> cookie : cookies.entrySet()) {
      cookieManager.setCookie(domain, cookie.getKey() + "=" + cookie.getValue());
    }
    cookieManager.flush();
  }
}
