/*
 * Reports whether a string is null or empty, or contains any of @, #, & or *.
 */
package app.util2;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class SpecialCharUtils {
   public static final Pattern SPECIAL_CHARS_PATTERN = Pattern.compile("[@#&*]");

   public static boolean isEmptyOrSpecial(String s) {
      return TextUtils.isEmpty(s) || SPECIAL_CHARS_PATTERN.matcher(s).find();
   }
}
