/*
 * Carries a verification result: the code, the business type, and the country code and number it
 * was for.
 */
package app.account.verify;

/**
 * 验证返回
 */
public class VerifyResponse {
  public int type = -1;
  public String code;
  public String phoneNumber;
  public String countryCode;

  /**
   * True for null, for any null string field, or when type keeps its -1 default. A result from
   * email verification has null number fields and therefore counts as invalid.
   */
  public static boolean isInvalid(VerifyResponse response) {
    return response == null
            || response.code == null
            || response.phoneNumber == null
            || response.countryCode == null
            || response.type == -1;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("VerifyResponse{");
    sb.append("verifyCodeType=")
      .append(this.type)
      .append(", verifyCode='")
      .append(this.code)
      .append('\'');
    sb.append(", phoneNumber='")
      .append(this.phoneNumber)
      .append('\'');
    sb.append(", phoneCountryCode='")
      .append(this.countryCode)
      .append('\'');
    sb.append('}');
    return sb.toString();
  }
}
