package app.main.core.web.jsbridge.model.device;

import app.main.core.web.jsbridge.model.JsRequest;
import com.google.gson.annotations.SerializedName;

/** The page asks whether an app (by package name) is installed. */
public class AppCheckParams extends JsRequest {
  @SerializedName("identifier")
  public String mIdentifier;
}
