package app.main.core.web.jsbridge.model.ui;

import app.main.core.web.jsbridge.model.JsRequest;
import com.google.gson.annotations.SerializedName;

/** A url the page opens on a new page, and what the top left button of that page does ("back" or "close"). */
public class LoadUrlParams extends JsRequest {
  @SerializedName("url")
  public String mUrl;
  @SerializedName("leftTopBtnType")
  public String mLeftTopBtnType;
}
