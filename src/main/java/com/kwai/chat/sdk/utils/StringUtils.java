/*
 * Checks whether a string parses as a usable URI, and turns null strings into empty ones.
 * validDomain logs each rejection and returns false; with checkHost it needs both a scheme and a
 * host, and without it only a non-empty path.
 */
package com.kwai.chat.sdk.utils;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.kwai.chat.components.mylogger.MyLog;

@Keep
public class StringUtils {
  public static final String TAG = "StringUtils";

  /**
   * Example: "example.com" parses with a path but no scheme, so it passes when checkHost is false
   * and fails when checkHost is true.
   */
  public static boolean validDomain(String domain, boolean checkHost) {
    if (TextUtils.isEmpty(domain)) {
      MyLog.e(TAG, "invalid empty domain:");
      return false;
    }

    try {
      Uri uri = Uri.parse(domain);

      if (!checkHost && TextUtils.isEmpty(uri.getPath())) {
        MyLog.e(TAG, "invalid domain:" + domain);
        return false;
      }

      if (checkHost && (TextUtils.isEmpty(uri.getScheme()) || TextUtils.isEmpty(uri.getHost()))) {
        MyLog.e(TAG, "invalid domain:" + domain);
        return false;
      }

    } catch (Exception e) {
      // Any exception from parsing or from the checks counts as invalid instead of reaching the
      // caller.
      MyLog.e(e);
      return false;
    }

    return true;
  }

  public static String getStringNotNull(String string) {
    return string == null ? "" : string;
  }
}
