package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;
import com.kwai.yoda.R;

import java.io.Serializable;

/**
 * A title bar button as a page sends it through the bridge ("ui.setTopBarButton") or as the page
 * builds it for its default back button.
 */
public class ButtonParams implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("id")
  public PositionId mButtonId;
  @SerializedName("title")
  public String mTitle;
  @SerializedName("text")
  public String mText;
  @SerializedName("textColor")
  public String mTextColor;
  @SerializedName("image")
  public String mImage;
  @SerializedName("role")
  public String mRole;
  @SerializedName("pageAction")
  public String mPageAction;
  @SerializedName("viewType")
  public String mViewType;

  /** Where a button sits in the title bar; each place has its own view id. */
  public enum PositionId {
    @SerializedName("left1") LEFT1("left1", R.id.yoda_title_left1),
    @SerializedName("left2") LEFT2("left2", R.id.yoda_title_left2),
    @SerializedName("center") CENTER("center", R.id.yoda_title_center),
    @SerializedName("right1") RIGHT1("right1", R.id.yoda_title_right1),
    @SerializedName("right2") RIGHT2("right2", R.id.yoda_title_right2);

    public final String mValue;
    public final int mPositionId;

    PositionId(String value, int positionId) {
      mValue = value;
      mPositionId = positionId;
    }
  }

  /** Built-in icons a page may name instead of an image url. */
  public enum Icon {
    BACK("back", R.drawable.ic_webview_back),
    CLOSE("close", R.drawable.ic_webview_close);

    public final String mValue;
    public final int mIconId;

    Icon(String value, int iconId) {
      mValue = value;
      mIconId = iconId;
    }
  }
}
