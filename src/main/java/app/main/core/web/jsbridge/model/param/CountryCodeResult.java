package app.main.core.web.jsbridge.model.param;

import com.google.gson.annotations.SerializedName;

import app.main.core.web.jsbridge.model.JsSuccessResponse;

/** The country calling code the user picked for the page, without its leading "+". */
public class CountryCodeResult extends JsSuccessResponse {
  @SerializedName("countryCode")
  public String mCountryCode;

  public CountryCodeResult(String countryCode) {
    mCountryCode = countryCode;
  }
}
