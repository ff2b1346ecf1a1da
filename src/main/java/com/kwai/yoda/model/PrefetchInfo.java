package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * A request a hybrid package asks to fetch ahead of its page: sent when one of its events fires,
 * its answer kept until it expires.
 */
public class PrefetchInfo implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("url")
  public String mUrl;
  @SerializedName("method")
  public String mMethod;
  @SerializedName("headers")
  public Map<String, String> mHeaderMap;
  @SerializedName("contentType")
  public String mContentType;
  /** The request body; ${name} placeholders are filled in before it is sent. */
  @SerializedName("content")
  public String mContent;
  /** The event that triggers the request. */
  @SerializedName("event")
  public String mEvent;
  @SerializedName("expireTime")
  public long mExpireTime;
  /** Set from the package the request belongs to. */
  public String mHyId;
  public int mVersion;
}
