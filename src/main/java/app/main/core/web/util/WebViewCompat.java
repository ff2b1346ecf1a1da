package app.main.core.web.util;

import android.webkit.WebView;

/** Set-up every web view of the legacy web page screen gets after its settings. */
public final class WebViewCompat {

  /**
   * Drops the interfaces old system web views add on their own, through which a page could reach
   * Java; without the JS bridge the app's "Kwai" interface goes too.
   */
  public static void initialize(WebView webView, boolean jsBridgeEnabled) {
    webView.removeJavascriptInterface("searchBoxJavaBridge_");
    webView.removeJavascriptInterface("accessibility");
    webView.removeJavascriptInterface("accessibilityTraversal");
    if (!jsBridgeEnabled) {
      webView.removeJavascriptInterface("Kwai");
    }
  }
}
