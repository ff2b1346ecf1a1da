package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A toast a page asks to show ("ui.showToast"). */
public class ToastParams implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("text")
  public String mText;
}
