package app.bridge.page.component;

import com.google.gson.annotations.SerializedName;

/** A loading dialog a page asks for ("ui.showLoading"). */
public class LoadingParams {
  @SerializedName("title")
  public String mTitle;
  @SerializedName("text")
  public String mText;
}
