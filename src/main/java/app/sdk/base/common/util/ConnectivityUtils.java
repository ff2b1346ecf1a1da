package app.sdk.base.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The device's network state. */
public final class ConnectivityUtils {
  /** The network in use, or null when there is none or it cannot be read. */
  public static NetworkInfo getActiveNetworkInfo(Context context) {
    if (context == null) {
      return null;
    }
    ConnectivityManager manager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    try {
      return manager == null ? null : manager.getActiveNetworkInfo();
    } catch (SecurityException e) {
      return null;
    }
  }
}
