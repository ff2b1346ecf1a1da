package app.main.core.web.jsbridge.model.ui;

import app.main.core.web.jsbridge.model.JsRequest;
import com.google.gson.annotations.SerializedName;

/** The function of the page that the back key calls instead of going back; none gives the key back. */
public class PhysicalBackParams extends JsRequest {
  @SerializedName("onClick")
  public String mOnClick;
}
