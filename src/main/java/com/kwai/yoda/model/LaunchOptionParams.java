/*
 * Launch options as Gson reads them from JSON. Every field is an object type, so a key the source
 * leaves out stays null and can be told apart from a value given.
 */
package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Launch options a page, a url or the app config gives for opening a page. */
public class LaunchOptionParams implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("hyId")
  public String mHyId;
  @SerializedName("title")
  public String mTitle;
  @SerializedName("titleColor")
  public String mTitleColor;
  @SerializedName("topBarPosition")
  public String mTopBarPosition;
  @SerializedName("topBarBgColor")
  public String mTopBarBgColor;
  @SerializedName("topBarBorderColor")
  public String mTopBarBorderColor;
  @SerializedName("statusBarColorType")
  public String mStatusBarColorType;
  @SerializedName("slideBack")
  public String mSlideBack;
  @SerializedName("webviewBgColor")
  public String mWebviewBgColor;
  @SerializedName("progressBarColor")
  public String mProgressBarColor;
  @SerializedName("bounceStyle")
  public String mBounceStyle;
  /**
   * This is a boxed Boolean, unlike LaunchModel's boolean fields. Check it for null before copying
   * it there, since unboxing null throws a NullPointerException.
   */
  @SerializedName("enableErrorPage")
  public Boolean mEnableErrorPage;
  @SerializedName("enableLoading")
  public Boolean mEnableLoading;
  @SerializedName("enableProgress")
  public Boolean mEnableProgress;
}
