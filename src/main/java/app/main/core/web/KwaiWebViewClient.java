package app.main.core.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalrario.kwik.webview.WebViewActivity;

import java.net.URISyntaxException;

/**
 * The web page screen's client: http(s) links load in the page; any other link (the app's own
 * scheme, intent:, tel:, mailto:, market:) goes to the app that handles it.
 */
public class KwaiWebViewClient extends WebViewClient {
  public final WebViewActivity activity;

  public KwaiWebViewClient(WebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    if (url == null || URLUtil.isNetworkUrl(url) || url.startsWith("javascript:")) {
      return false;
    }
    try {
      Intent intent = url.startsWith("intent:")
          ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
          : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      if (url.startsWith("intent:")) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
      }
      activity.startActivity(intent);
    } catch (URISyntaxException | ActivityNotFoundException e) {
      e.printStackTrace();
    }
    return true;
  }
}
