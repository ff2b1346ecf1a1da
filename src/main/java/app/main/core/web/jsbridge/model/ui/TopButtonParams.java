package app.main.core.web.jsbridge.model.ui;

import app.main.core.web.jsbridge.model.JsRequest;
import com.google.gson.annotations.SerializedName;

/** A title bar button the page sets: shown or not, an icon name or a text, and the function of the page a tap calls. */
public class TopButtonParams extends JsRequest {
  @SerializedName("show")
  public Boolean mShow;
  @SerializedName("icon")
  public String mIcon;
  @SerializedName("text")
  public String mText;
  @SerializedName("onClick")
  public String mOnClick;
}
