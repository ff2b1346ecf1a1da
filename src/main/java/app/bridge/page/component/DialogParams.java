package app.bridge.page.component;

import com.google.gson.annotations.SerializedName;

/** A native dialog a page asks for ("ui.showDialog"). */
public class DialogParams {
  @SerializedName("title")
  public String mTitle;
  @SerializedName("content")
  public String mContent;
  @SerializedName("showPositiveButton")
  public boolean mShowPositiveButton;
  @SerializedName("positiveText")
  public String mPositiveText;
  @SerializedName("showNegativeButton")
  public boolean mShowNegativeButton;
  @SerializedName("negativeText")
  public String mNegativeText;
  /** A tap outside the dialog closes it. */
  @SerializedName("dimCancelable")
  public boolean mDimCancelable;
  /** The back key closes the dialog. */
  @SerializedName("backCancelable")
  public boolean mBackCancelable;
}
