package app.main.core.web.jsbridge.model.param;

import app.main.core.web.jsbridge.model.JsRequest;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/** The page asks for a picked video or image to be uploaded with its token: where from ("album", "camera") and the largest file it takes, in bytes. */
public class UploadVideoParams extends JsRequest {
  @SerializedName("sourceType")
  public List<String> mSourceTypes = new ArrayList<>();
  @SerializedName("maxFileSize")
  public int mMaxFileSize = Integer.MAX_VALUE;
  @SerializedName("token")
  public String mToken;
}
