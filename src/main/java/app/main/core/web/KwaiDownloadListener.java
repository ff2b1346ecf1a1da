package app.main.core.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.dalrario.kwik.webview.WebViewActivity;

/** A download link in a web page opens in the app that handles it (the browser), which downloads it. */
public class KwaiDownloadListener implements DownloadListener {
  public final WebViewActivity activity;

  public KwaiDownloadListener(WebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
    try {
      activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
    }
  }
}
