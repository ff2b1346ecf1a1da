/*
 * Dimension fields for radar reports of a bridge call or an event, all of them strings; resultType
 * is a String here, while InvokeEventParams keeps its result type as an int.
 */
package com.kwai.yoda.logger;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** Radar dimensions of a bridge call or an event. */
public class InvokeEventDimension implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("event")
  public String event;

  @SerializedName("namespace")
  public String namespace;

  @SerializedName("api")
  public String api;

  @SerializedName("result_type")
  public String resultType;

  @SerializedName("error_msg")
  public String errorMsg;

  @SerializedName("biz_id")
  public String bizId;

  @SerializedName("hy_id")
  public String hyId;

  @SerializedName("yoda_version")
  public String yodaVersion;
}
