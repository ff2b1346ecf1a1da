/*
 * Read by Gson from the page's bridge arguments, so absent keys stay null. Its statusBarColorType
 * key is the same one PageStyleParams carries.
 */
package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Status bar style a page asks for ("ui.setStatusBarStyle"). */
public class StatusBarParams implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("position")
  public String mPosition;
  @SerializedName("backgroundColor")
  public String mBackgroundColor;
  @SerializedName("statusBarColorType")
  public String mStatusBarColorType;
}
