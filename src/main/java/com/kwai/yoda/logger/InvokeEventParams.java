/*
 * Fields logged for one bridge call: namespace and command name the function, duration gives its
 * time and the int result type its outcome, with error text, biz id and page url alongside.
 */
package com.kwai.yoda.logger;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** Log of a bridge call from a page. */
public class InvokeEventParams implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("yoda_version")
  public String mVersion;

  @SerializedName("result_type")
  public int mResultType;

  @SerializedName("duration")
  public long mDuration;

  @SerializedName("error_msg")
  public String mErrorMsg;

  @SerializedName("biz_id")
  public String mBizId;

  @SerializedName("url")
  public String mUrl;

  @SerializedName("namespace")
  public String mNameSpace;

  @SerializedName("command")
  public String mCommand;
}
