package com.dalrario.kwik.webview.jsbridge.model.ui;

import com.dalrario.kwik.R;
import com.dalrario.kwik.model.common.Action;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.main.core.web.jsbridge.model.JsRequest;

/**
 * A dialog the page asks for: a title, a message and up to two buttons, each with its text, the
 * actions a tap runs and the colour of its text.
 */
public class JsDialogParams extends JsRequest {
  @SerializedName("title")
  public String mTitle;
  @SerializedName("content")
  public String mContent;
  @SerializedName("positiveButton")
  public Button mPositiveButton;
  @SerializedName("negativeButton")
  public Button mNegativeButton;

  public static class Button {
    @SerializedName("text")
    public String mText;
    @SerializedName("actions")
    public List<Action> mActions;
    @SerializedName("colorType")
    public ColorType mColorType;
  }

  /** The colour of a button's text, as the theme's positive and negative colours. */
  public enum ColorType {
    @SerializedName("positive")
    POSITIVE(R.color.color_7547ff),
    @SerializedName("negative")
    NEGATIVE(R.color.color_222222);

    public final int mTextColorRes;

    ColorType(int textColorRes) {
      mTextColorRes = textColorRes;
    }
  }
}
