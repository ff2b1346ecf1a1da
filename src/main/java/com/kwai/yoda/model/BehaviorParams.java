package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Slide back behaviour a page asks for ("ui.setSlideBackBehavior"). */
public class BehaviorParams implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("behavior")
  public String mBehaviorType;
}
