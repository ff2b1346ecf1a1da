package app.main.core.web.jsbridge.model.ui;

import app.main.core.web.jsbridge.model.JsRequest;
import com.google.gson.annotations.SerializedName;

/** The look the page asks of the title bar: its colours (as #RRGGBB) and the back icon style (1: the dimmed one). */
public class NavStyleParams extends JsRequest {
  @SerializedName("styleType")
  public int mStyleType;
  @SerializedName("backgroundColor")
  public String mBackgroundColor;
  @SerializedName("textColor")
  public String mTextColor;
}
