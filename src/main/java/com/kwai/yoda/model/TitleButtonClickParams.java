package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

/** Payload of the "top-bar-button-click" event sent to the page. */
public class TitleButtonClickParams {
  @SerializedName("id")
  public String mId;
  @SerializedName("viewType")
  public String mViewType;
  @SerializedName("role")
  public String mRole;
  @SerializedName("behavior")
  public String mBehavior;
}
