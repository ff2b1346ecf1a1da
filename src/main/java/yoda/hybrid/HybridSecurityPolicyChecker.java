/*
 * Decides whether a page may call JS bridge APIs. checkName, through updateMatchedUrl, maps the
 * page host onto a host key from BridgeConfigStore and stores that key in matchedUrl. checkAccess
 * then tests "namespace.name" against that key's API patterns. checkAccess therefore depends on an
 * earlier checkName call, because matchedUrl starts null and null denies everything. checkUrl
 * separately tests the URL's host against the cookie host list.
 */
package yoda.hybrid;

import android.net.Uri;
import android.os.Build;

import app.util.StringUtils2;

import app.debug.util.LogUtil;
import app.debug.util.NetworkUtil;
import yoda.webview.BridgeConfigStore;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class HybridSecurityPolicyChecker implements HybridPolicy {
  /**
   * Holds the matched config key, null, or the "INVALID_URL_PASSED" marker after a failed match;
   * checkName and checkAccess share it.
   */
  public String matchedUrl;

  @Override
  public boolean checkAccess(String namespace, String readableName) {
    Map<String, List<String>> map = BridgeConfigStore.getInstance().getJsBridgeApiMap();
    if (StringUtils2.isEmpty(matchedUrl) || "INVALID_URL_PASSED".equals(matchedUrl)) {
      return false;
    }
    if (map == null || !map.containsKey(matchedUrl)) {
      return false;
    }
    List<String> list = map.get(matchedUrl);
    if (list == null || list.size() == 0) {
      return false;
    }
    String fullName = namespace + '.' + readableName;
    boolean matched = false;
    for (String regex : list) {
      // Each pattern must match the whole name, and the loop stops at the first match. For
      // example, "*" becomes ".*" and accepts any name.
      matched = Pattern.compile(toRegex(regex)).matcher(fullName).matches();
      if (matched) break;
    }
    return matched;
  }

  @Override
  public boolean checkUrl(String url) {
    String host = "";
    try {
      host = StringUtils2.nullToEmpty(Uri.parse(url).getHost());
    } catch (Exception e) {
      LogUtil.logError("HybridSecurityPolicyChecker", e.getMessage());
    }
    // A URL that fails to parse leaves host as the empty string, which is still passed to
    // matchHost.
    return NetworkUtil.matchHost(BridgeConfigStore.getInstance().getCookieHosts(), host).matched;
  }

  @Override
  public boolean checkName(String url) {
    return updateMatchedUrl(url);
  }

  public synchronized boolean updateMatchedUrl(String urlWithProtocol) {
    // 上次已判定为非法URL时，视系统版本直接返回
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P
        && "INVALID_URL_PASSED".equals(matchedUrl)) {
      return false;
    } else {
      matchedUrl = null;
    }
    String host = null;
    if (StringUtils2.isEmpty(urlWithProtocol)) {
      return false;
    }
    try {
      host = Uri.parse(urlWithProtocol).getHost();
    } catch (Exception e) {
      LogUtil.logError("HybridSecurityPolicyChecker", e.getMessage());
    }
    if (StringUtils2.isEmpty(host)) {
      return false;
    }
    Map<String, List<String>> map = BridgeConfigStore.getInstance().getJsBridgeApiMap();
    if (map != null && !map.isEmpty()) {
      NetworkUtil.HostMatch matched = NetworkUtil.matchHost(map.keySet(), host);
      if (matched.matched) {
        matchedUrl = matched.host;
        return true;
      }
    }
    // Storing the marker makes checkAccess refuse every API. Before Android P, it also makes later
    // calls return false without looking at the URL.
    matchedUrl = "INVALID_URL_PASSED";
    return false;
  }

  /**
   * The regular expression for an api pattern such as "ui.*": a star that follows no dot stands
   * for any run of characters, as in a glob ("*" alone matches every api).
   */
  private static String toRegex(String pattern) {
    return pattern.replaceAll("(?<!\\.)\\*", ".*");
  }
}
