package app.util;

/**
 * Operations on {@link java.lang.String} that are
 * {@code null} safe.
 */
public final class StringUtils2 {

  /**
   * Get the non {@code null} {@code String} (does not return {@code null}).
   *
   * <pre>
   * StringUtils2.nullToEmpty(null)  = ""
   * StringUtils2.nullToEmpty(String.valueOf('a'))     = String.valueOf('a')
   * </pre>
   *
   * @param cs the string to check, maybe null
   * @return a non-null object guaranteed
   */
  public static String nullToEmpty(final CharSequence cs) {
    // Null and zero-length input both map to the same empty string; otherwise String.valueOf
    // copies the characters of any CharSequence.
    return isEmpty(cs) ? "" : String.valueOf(cs);
  }

  /**
   * {@link #isEmpty(CharSequence)} is equivalent to {@code nullToEmpty(charsequence).length() == 0}
   *
   * @param cs the CharSequence to check, may be null
   * @return {@code true} if the CharSequence is {@code null} or empty
   */
  public static boolean isEmpty(final CharSequence cs) {
    // Null is checked first so length() is never called on null.
    return cs == null || cs.length() == 0;
  }

  /** The value, or the fallback when the value is null or empty. */
  public static String valueOrDefault(final String value, final String fallback) {
    return isEmpty(value) ? fallback : value;
  }

  /** Both null, or equal characters; a null and an empty string differ. */
  public static boolean isEqual(final CharSequence a, final CharSequence b) {
    return a == null ? b == null : b != null && a.toString().contentEquals(b);
  }
}
