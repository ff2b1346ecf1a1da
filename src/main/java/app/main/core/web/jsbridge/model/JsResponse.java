package app.main.core.web.jsbridge.model;

import com.google.gson.annotations.SerializedName;

import app.common.ui.ResourceUtils;

/** The answer to a page's call on the legacy bridge: 1 for success, else an error and why. */
public class JsResponse {
  @SerializedName("result")
  public int mResult;
  @SerializedName("error_msg")
  public String mErrorMsg;

  public JsResponse(int result, String errorMsg) {
    mResult = result;
    mErrorMsg = errorMsg;
  }

  /** The reason given as a string resource. */
  public JsResponse(int result, int errorMsgRes) {
    this(result, ResourceUtils.getString(errorMsgRes));
  }
}
