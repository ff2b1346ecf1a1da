/*
 * One download URL rule read from JSON, with plain and webp URL templates, each with and without
 * scaling, plus a type code and a verify flag.
 */
package com.kwai.imsdk.internal.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResourceRule implements Serializable {

  public static final long serialVersionUID = 1582318663029235456L;

  @SerializedName("type")
  public int mType;

  @SerializedName("needVerify")
  public boolean mNeedVerify;

  @SerializedName("url")
  public String mUrl;

  @SerializedName("scale")
  public String mScalePart;

  @SerializedName("webpUrl")
  public String mWebpUrl;

  @SerializedName("webpScaleUrl")
  public String mWebpScaleUrl;

  /**
   * Only the plain scaled URL is joined at call time, from mUrl plus mScalePart; webp URLs are
   * stored whole. Example: with the hard-coded rule, isWebp false and isScale true give
   * ".../download?resourceId={RESOURCE_ID}&w={w}&h={h}".
   */
  public String getUrl(boolean isWebp, boolean isScale) {
    if (isWebp) {
      return isScale ? mWebpScaleUrl : mWebpUrl;
    } else {
      return isScale ? mUrl + mScalePart : mUrl;
    }
  }
}
