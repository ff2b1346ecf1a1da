package app.main.core.web.jsbridge.model.ui;

import app.main.core.web.jsbridge.model.JsRequest;
import com.google.gson.annotations.SerializedName;

/** The title the page gives the title bar. */
public class TitleParams extends JsRequest {
  @SerializedName("title")
  public String mTitle;
}
