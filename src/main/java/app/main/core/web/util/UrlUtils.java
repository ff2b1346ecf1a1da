package app.main.core.web.util;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

/** Urls that the legacy web page screen loads, and those a page may name in its calls. */
public final class UrlUtils {

  /** A url without a scheme ("www.example.com/a") loads over http; any other is loaded as given. */
  public static String processUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return url;
    }
    String trimmed = url.trim();
    return Uri.parse(trimmed).getScheme() == null ? "http://" + trimmed : trimmed;
  }

  /** An http or https url with a host. */
  public static boolean isValidUrl(String url) {
    return URLUtil.isNetworkUrl(url) && !TextUtils.isEmpty(Uri.parse(url).getHost());
  }
}
