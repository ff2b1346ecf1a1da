package app.main.core.web.jsbridge.model.param;

import app.main.core.web.jsbridge.model.JsRequest;
import com.google.gson.annotations.SerializedName;

/** The page asks to publish an image it names by url. */
public class PublishImageParams extends JsRequest {
  @SerializedName("imgUrl")
  public String mImgUrl;
}
