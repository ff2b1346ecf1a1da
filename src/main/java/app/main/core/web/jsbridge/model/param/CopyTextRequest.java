package app.main.core.web.jsbridge.model.param;

import app.main.core.web.jsbridge.model.JsRequest;
import com.google.gson.annotations.SerializedName;

/** The page's copy call: the text for the clipboard. */
public class CopyTextRequest extends JsRequest {
  @SerializedName("param")
  public Param mParam;

  public static class Param {
    @SerializedName("description")
    public String mDescription;
  }
}
