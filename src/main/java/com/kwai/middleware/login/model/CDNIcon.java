/*
 * Gson model pairing a CDN name with an icon URL, used as an element of UserProfile's cdnIcons
 * list.
 */
package com.kwai.middleware.login.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CDNIcon implements Serializable {

  public static final long serialVersionUID = 1L;

  @SerializedName("cdn")
  public String cdn;
  @SerializedName("url")
  public String url;
}
