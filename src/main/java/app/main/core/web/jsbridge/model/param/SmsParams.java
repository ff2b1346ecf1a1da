package app.main.core.web.jsbridge.model.param;

import app.main.core.web.jsbridge.model.JsRequest;
import com.google.gson.annotations.SerializedName;

/** An SMS the page wants written: to whom and what (either may be empty). */
public class SmsParams extends JsRequest {
  @SerializedName("mobile")
  public String mMobile;
  @SerializedName("content")
  public String mContent;
}
