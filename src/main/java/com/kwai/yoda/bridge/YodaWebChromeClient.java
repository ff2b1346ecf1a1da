package com.kwai.yoda.bridge;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.bridge.InjectJsBridgeTask;
import app.bridge.page.PageActions;

/**
 * Shows the page's load progress, hands file choosers to the screen, and tells the page its
 * bridge is there once it has loaded, retrying until the page answers.
 */
public class YodaWebChromeClient extends WebChromeClient {
  /** Marks the bridge as ready in the page and answers the app with "yodaInjectFinished". */
  static final String BRIDGE_READY_SCRIPT = "(function(){"
      + "if(window.__yodaBridgeReady__||typeof __yodaBridge__==='undefined'){return;}"
      + "window.__yodaBridgeReady__=true;"
      + "document.dispatchEvent(new Event('YodaBridgeReady'));"
      + "__yodaBridge__.invoke('system','yodaInjectFinished','{}','');"
      + "})();";

  public final YodaBaseWebView mWebView;
  public final InjectJsBridgeTask mInjectTask;

  public YodaWebChromeClient(YodaBaseWebView webView) {
    mWebView = webView;
    mInjectTask = new InjectJsBridgeTask(this);
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    super.onProgressChanged(view, newProgress);
    mWebView.setProgress(newProgress);
    mWebView.setProgressVisibility(newProgress < 100 ? View.VISIBLE : View.INVISIBLE);
    if (newProgress >= 100 && !isInjected()) {
      mInjectTask.resetRetry();
      mInjectTask.schedule();
    }
  }

  @Override
  public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
      FileChooserParams fileChooserParams) {
    String[] acceptTypes = fileChooserParams.getAcceptTypes();
    String acceptType = acceptTypes.length > 0 && !acceptTypes[0].isEmpty() ? acceptTypes[0] : "*/*";
    PageActions.openFileChooser(mWebView, acceptType, fileChooserParams.isCaptureEnabled(),
        filePathCallback, null);
    return mWebView.getManagerProvider() != null
        && mWebView.getManagerProvider().getPageActionManager() != null;
  }

  public boolean isInjected() {
    return mWebView.isInjected();
  }

  public void injectJsBridge() {
    mWebView.evaluateJavascript(BRIDGE_READY_SCRIPT, null);
  }
}
