package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The page's answer to a pull to refresh ("ui.stopPullDown"). */
public class PullLoadingResultParams implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("result")
  public int mResult;
}
