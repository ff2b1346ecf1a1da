package com.kwai.imsdk.internal.config;

import g.i.e.t.c_2;

import java.io.Serializable;

public class ResourceRule implements Serializable {

  public static final long serialVersionUID = 1582318663029235456L;

  @c_2("type")
  public int mType;

  @c_2("needVerify")
  public boolean mNeedVerify;

  @c_2("url")
  public String mUrl;

  @c_2("scale")
  public String mScalePart;

  @c_2("webpUrl")
  public String mWebpUrl;

  @c_2("webpScaleUrl")
  public String mWebpScaleUrl;

  /**
   * Only the non-webp scaled url is built, as mUrl followed by mScalePart; placeholders such as
   * {w} are returned unfilled.
   */
  public String getUrl(boolean isWebp, boolean isScale) {
    if (isWebp) {
      return isScale ? mWebpScaleUrl : mWebpUrl;
    } else {
      return isScale ? mUrl + mScalePart : mUrl;
    }
  }
}
