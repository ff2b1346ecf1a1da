/*
 * Holds the country, phone and error type gathered on the phone screen. isIncomplete flags null
 * params, a missing phone or name, or an unset type.
 */
package login;

public class LoginParams {
  public String countryCode;

  public String countryName;

  public String phone;

  /**
   * -1 means unset, and isIncomplete then reports the params as incomplete.
   */
  public int errorType = -1;

  public static boolean isIncomplete(LoginParams params) {
    boolean incomplete = false;
    if (params == null
            || params.phone == null
            || params.countryName == null
            || params.errorType == -1) {
      incomplete = true;
    }
    return incomplete;
  }
}
