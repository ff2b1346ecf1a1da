package app.main.core.web.jsbridge.model;

import com.google.gson.annotations.SerializedName;

/** A call from a page on the legacy bridge: the page-side function that gets the answer. */
public class JsRequest {
  @SerializedName("callback")
  public String mCallback;
}
