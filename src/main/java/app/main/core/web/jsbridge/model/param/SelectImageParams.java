package app.main.core.web.jsbridge.model.param;

import app.main.core.web.jsbridge.model.JsRequest;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/** The page asks for an image: where from ("album", "camera") and the largest size it takes, in pixels and bytes. */
public class SelectImageParams extends JsRequest {
  @SerializedName("sourceType")
  public List<String> mSourceTypes = new ArrayList<>();
  @SerializedName("maxWidth")
  public int mMaxWidth = Integer.MAX_VALUE;
  @SerializedName("maxHeight")
  public int mMaxHeight = Integer.MAX_VALUE;
  @SerializedName("maxFileSize")
  public int mMaxFileSize = Integer.MAX_VALUE;
}
