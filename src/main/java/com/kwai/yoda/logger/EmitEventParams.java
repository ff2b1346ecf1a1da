/*
 * Holds the fields logged when an event is sent to a page; each JSON key comes from the field's
 * SerializedName, so renaming a field leaves the logged key unchanged.
 */
package com.kwai.yoda.logger;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** Log of an event sent to a page. */
public class EmitEventParams implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("yoda_version")
  public String mVersion;

  @SerializedName("result_type")
  public int mResultType;

  @SerializedName("type")
  public String mType;

  @SerializedName("params")
  public String mParams;

  @SerializedName("error_msg")
  public String mErrorMsg;

  @SerializedName("biz_id")
  public String mBizId;

  @SerializedName("url")
  public String mUrl;
}
