/*
 * Lowercases with Locale.US; null or empty input is returned unchanged.
 */
package app.chat.util;

import android.text.TextUtils;

import java.util.Locale;

public class StringUtil {
  public static String toLowerCaseOrNull(String s) {
    if (TextUtils.isEmpty(s)) {
      return s;
    }
    return s.toLowerCase(Locale.US);
  }
}
