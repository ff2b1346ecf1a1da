package lib.core.hybrid.cookie;

import android.content.Context;
import android.webkit.CookieManager;

/** Puts a cookie into the web views' shared cookie store. */
public final class CookieSetter {
  public static void setCookie(Context context, String url, String cookie) {
    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.setAcceptCookie(true);
    cookieManager.setCookie(url, cookie);
    cookieManager.flush();
  }
}
