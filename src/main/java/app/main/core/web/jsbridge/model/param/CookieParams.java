package app.main.core.web.jsbridge.model.param;

import app.main.core.web.jsbridge.model.JsRequest;
import com.google.gson.annotations.SerializedName;

/** The page asks for the app's cookies on a url. */
public class CookieParams extends JsRequest {
  @SerializedName("url")
  public String mUrl;
}
