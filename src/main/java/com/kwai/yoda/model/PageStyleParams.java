/*
 * Gson fills these from the bridge call's JSON, and a key the page leaves out stays null. The
 * statusBarColorType key is the same one StatusBarParams and LaunchOptionParams use.
 */
package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Title bar style a page asks for ("ui.setTopBarStyle"). */
public class PageStyleParams implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("position")
  public String mPosition;
  @SerializedName("backgroundColor")
  public String mBackgroundColor;
  @SerializedName("borderBottomColor")
  public String mBorderBottomColor;
  @SerializedName("statusBarColorType")
  public String mStatusBarColorType;
}
