package lib.core.hybrid.client;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.logger.RadarEvent;

import app.webview.YodaLogger;
import app.webview.proxy.ProxyRequest;
import app.webview.proxy.WebViewProxy;

/**
 * Follows the page the web view shows: the url it is on, and when its load starts and ends.
 */
public class YodaWebViewClient extends WebViewClient {
  public final YodaBaseWebView mWebView;
  public volatile String mUrl;
  /** The url the current load started at, before any redirect. */
  public volatile String mStartUrl;

  public YodaWebViewClient(YodaBaseWebView webView) {
    mWebView = webView;
  }

  public String getUrl() {
    return mUrl;
  }

  public void setUrl(String url) {
    mUrl = url;
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    mUrl = url;
    if (!mWebView.isPageLoadFinished() && mStartUrl == null) {
      mStartUrl = url;
    }
    mWebView.setPageLoadFinished(false);
    mWebView.logTimeDataTypeEvent("page_start");
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    mUrl = url;
    mWebView.setPageLoadFinished(true);
  }

  /** The proxy answers the request when it is on (from its prefetch cache, else over its client). */
  @Override
  public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
    WebResourceResponse response =
        WebViewProxy.getInstance().interceptRequest(new ProxyRequest(request), mWebView, false);
    return response != null ? response : super.shouldInterceptRequest(view, request);
  }

  /**
   * The radar event a page load is logged with: it names the page the load started at, so a
   * load that was redirected is still counted for that page. Null before any load started.
   */
  public RadarEvent getLoadRadarEvent() {
    if (mStartUrl == null) {
      return null;
    }
    RadarEvent event = new RadarEvent();
    event.urlPackage = YodaLogger.buildUrlPackage(mStartUrl);
    return event;
  }
}
