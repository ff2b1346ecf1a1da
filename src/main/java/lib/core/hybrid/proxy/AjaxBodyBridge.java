package lib.core.hybrid.proxy;

import android.webkit.JavascriptInterface;

import com.kwai.yoda.bridge.YodaBaseWebView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The page's "interception" interface: its ajax hook hands over the body of each request it sends,
 * under the request's id, because a WebView request seen natively carries no body. The proxy takes
 * the body back by that id when the request arrives.
 */
public class AjaxBodyBridge {
  private final Map<String, String> mBodies = new ConcurrentHashMap<>();

  /** One for each web view, whose page calls it; the web view's proxy reads the bodies from it. */
  public AjaxBodyBridge(YodaBaseWebView webView) {
    webView.acquireAjaxHelper().setBodySource(this);
  }

  /** Called by the page (on the WebView's JavaScript thread) before the request with this id goes out. */
  @JavascriptInterface
  public void customAjax(String requestId, String body) {
    if (requestId != null) {
      mBodies.put(requestId, body == null ? "null" : body);
    }
  }

  /** The body the page gave for this request id, once; null when the page gave none. */
  public String takeRequestBody(String requestId) {
    return requestId == null ? null : mBodies.remove(requestId);
  }
}
