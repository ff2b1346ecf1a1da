/*
 * Fields logged for one prefetched request: its url and content, the hybrid package id and int
 * version it belongs to, and an int state.
 */
package com.kwai.yoda.logger;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** Log of a prefetched request. */
public class PrefetchEventParams implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("url")
  public String mUrl;

  @SerializedName("content")
  public String mContent;

  @SerializedName("hy_id")
  public String mHyId;

  @SerializedName("version")
  public int mVersion;

  @SerializedName("state")
  public int mState;
}
