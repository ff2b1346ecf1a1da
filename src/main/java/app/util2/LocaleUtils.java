package app.util2;

import java.util.Locale;

/**
 * The device's language as the API and the analytics read it.
 */
public final class LocaleUtils {

  /**
   * Language and country of the default locale as an Accept-Language value, e.g. "en-US"; just the
   * language when there is no country.
   */
  public static String getAcceptLanguage() {
    Locale locale = Locale.getDefault();
    String country = locale.getCountry();
    return country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + country;
  }

  /**
   * The default locale's language code, e.g. "en".
   */
  public static String getLanguage() {
    return Locale.getDefault().getLanguage();
  }
}
