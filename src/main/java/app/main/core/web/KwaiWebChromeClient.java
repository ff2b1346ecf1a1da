package app.main.core.web;

import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dalrario.kwik.webview.KwikWebView;
import com.dalrario.kwik.webview.WebViewActivity;

/**
 * The web page screen's chrome client: the page's load progress shows in the view's progress bar,
 * and its title in the title bar unless the page set one through the bridge.
 */
public class KwaiWebChromeClient extends WebChromeClient {
  public final WebViewActivity activity;

  public KwaiWebChromeClient(WebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    super.onProgressChanged(view, newProgress);
    if (view instanceof KwikWebView) {
      KwikWebView webView = (KwikWebView) view;
      webView.setProgress(newProgress);
      webView.setProgressVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    super.onReceivedTitle(view, title);
    if (view instanceof KwikWebView && ((KwikWebView) view).isJsTitle()) {
      return;
    }
    // A page without a title gets its url as title: that is not shown.
    if (!TextUtils.isEmpty(title) && !URLUtil.isNetworkUrl(title) && activity.getTitleText() != null) {
      activity.getTitleText().setText(title);
    }
  }
}
