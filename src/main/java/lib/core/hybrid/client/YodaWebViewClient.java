package lib.core.hybrid.client;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.logger.RadarEvent;
import com.kwai.yoda.logger.WebViewLoadParams;
import com.kwai.yoda.model.LaunchModel;

import app.webview.YodaLogger;
import app.webview.proxy.ProxyRequest;
import app.webview.proxy.WebViewProxy;
import yoda.hybrid.HybridManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.URLConnection;
import java.util.Map;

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
    if (mWebView.isPageLoadFinished() || mStartUrl == null) {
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

  /**
   * A page of one of the page's offline packages is answered from the package; else the proxy
   * answers the request when it is on (from its prefetch cache, else over its client).
   */
  @Override
  public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
    WebResourceResponse response = fromPackage(request);
    if (response == null) {
      response = WebViewProxy.getInstance().interceptRequest(new ProxyRequest(request), mWebView, false);
    }
    return response != null ? response : super.shouldInterceptRequest(view, request);
  }

  /**
   * The file that an unpacked package of the launch model (those LaunchModelBinder.checkPackage kept) holds
   * for the request's URL, as the package's _manifest_.json maps page URLs (no query) to its files;
   * null for any other URL. A page served so is recorded as matched for the load log.
   */
  public WebResourceResponse fromPackage(WebResourceRequest request) {
    LaunchModel model = mWebView.getLaunchModel();
    if (model == null || model.getHyIdSet() == null || request.getUrl() == null) {
      return null;
    }
    String url = request.getUrl().buildUpon().clearQuery().fragment(null).build().toString();
    for (String hyId : model.getHyIdSet()) {
      File dir = new File(HybridManager.getHybridFilePath(hyId));
      try (Reader in = new FileReader(new File(dir, "_manifest_.json"))) {
        Map<String, String> manifest = new Gson().fromJson(in, new TypeToken<Map<String, String>>() {}.getType());
        String name = manifest != null ? manifest.get(url) : null;
        if (name == null) {
          continue;
        }
        WebResourceResponse response = new WebResourceResponse(URLConnection.guessContentTypeFromName(name), "UTF-8",
            new FileInputStream(new File(dir, name)));
        WebViewLoadParams.ResourceFileInfo info = new WebViewLoadParams.ResourceFileInfo();
        info.mFile = url;
        info.mHyId = hyId;
        info.mIsMainUrl = request.isForMainFrame();
        mWebView.getMatchedResourceFileInfoMap().put(url, info);
        return response;
      } catch (IOException | RuntimeException e) {
        // a package without its manifest or file serves nothing
      }
    }
    return null;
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
