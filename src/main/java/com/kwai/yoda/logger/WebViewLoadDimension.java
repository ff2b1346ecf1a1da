/*
 * Dimension fields of a page load report for radar: whether it was the first load, a status int,
 * the outcome as a ResultType, the biz and package ids, an error message and a network score.
 */
package com.kwai.yoda.logger;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** Radar dimensions of a page load. */
public class WebViewLoadDimension implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("first_load")
  public boolean mFirstLoad;

  @SerializedName("status")
  public int mStatus;

  @SerializedName("yoda_version")
  public String mVersion;

  @SerializedName("result_type")
  public ResultType mResultType;

  @SerializedName("biz_id")
  public String mBizId;

  @SerializedName("hy_id")
  public String mHyId;

  @SerializedName("error_message")
  public String mErrorMessage;

  @SerializedName("network_score")
  public int mNetworkScore;
}
