/*
 * Dimension fields of a hybrid package update for radar; resultType is the ResultType enum, so
 * Gson writes it as one of that enum's constant names.
 */
package com.kwai.yoda.logger;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** Radar dimensions of a hybrid package update. */
public class HybridLoadDimension implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("hy_id")
  public String hyId;

  @SerializedName("hy_version")
  public String hyVersion;

  @SerializedName("yoda_version")
  public String yodaVersion;

  @SerializedName("error_message")
  public String errorMessage;

  @SerializedName("result_type")
  public ResultType resultType;
}
