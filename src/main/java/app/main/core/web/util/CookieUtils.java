package app.main.core.web.util;

import android.net.Uri;
import android.webkit.CookieManager;

import com.dalrario.kwik.model.user.Me;

import app.account.session.SessionStore;
import app.core.DeviceInfo;
import app.util2.StringUtils2;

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
    cookieManager.setCookie(domain, "zikzak.api_st=" + SessionStore.INSTANCE.getServiceToken());
    cookieManager.setCookie(domain, "userId=" + StringUtils2.toStringOrEmpty(Me.getInstance().getUserId()));
    cookieManager.setCookie(domain, "did=" + StringUtils2.toStringOrEmpty(DeviceInfo.getDeviceId()));
    cookieManager.flush();
  }
}
