package lib.core.hybrid.cookie;

import android.text.TextUtils;

import com.kwai.yoda.bridge.YodaBaseWebView;

/** Splits a cookie header into its cookies and sets each for the page the web view shows. */
public final class CookieInjector {

  /** Sets one cookie ("name=value") for a url. */
  public interface Setter {
    void set(String cookie, String url);
  }

  public static void inject(YodaBaseWebView webView, String cookieStr, Setter setter) {
    String url = webView.getCurrentUrl();
    if (TextUtils.isEmpty(cookieStr) || TextUtils.isEmpty(url)) {
      return;
    }
    for (String cookie : cookieStr.split(";")) {
      if (!TextUtils.isEmpty(cookie.trim())) {
        setter.set(cookie.trim(), url);
      }
    }
  }
}
