package app.main.core.web.jsbridge.model.data;

import app.main.core.web.jsbridge.model.JsRequest;
import com.google.gson.annotations.SerializedName;

/** Data the page hands back to the screen that opened it, by type ("captcha": the token of the solved captcha). */
public class SubmitDataParams extends JsRequest {
  @SerializedName("type")
  public String mType;
  @SerializedName("data")
  public Data mData;

  public static class Data {
    @SerializedName("token")
    public String mToken;
  }
}
