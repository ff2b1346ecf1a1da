package lib.core.base.sdk.util;

import android.content.Context;
import android.net.NetworkInfo;

import app.sdk.base.common.util.ConnectivityUtils;

/** Whether pages can load from the network, or must fall back to the cache. */
public final class CacheChecker {
  public static boolean isNetworkConnected(Context context) {
    NetworkInfo info = ConnectivityUtils.getActiveNetworkInfo(context);
    return info != null && info.isConnected();
  }
}
