package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Pull-down behaviour of the page ("ui.setBounceStyle"): "enable" turns pull to refresh on. */
public class PullDownTypeParams implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("behavior")
  public String mBehavior;
  /** Trigger distance in dp; zero keeps the default. */
  @SerializedName("threshold")
  public float mThreshold;
}
