package com.dalrario.kwik.webview.jsbridge.model.ui;

import com.google.gson.annotations.SerializedName;

import app.main.core.web.jsbridge.model.JsRequest;

/** A toast the page asks for: its text, shown as a success or an error. */
public class JsToastParams extends JsRequest {
  @SerializedName("type")
  public Type mType;
  @SerializedName("text")
  public String mText;

  public enum Type {
    @SerializedName("success")
    SUCCESS,
    @SerializedName("error")
    ERROR
  }
}
