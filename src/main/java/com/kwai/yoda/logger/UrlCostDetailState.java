package com.kwai.yoda.logger;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** What a request the web view proxy made cost. */
public class UrlCostDetailState implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("url")
  public String url;
  /** Milliseconds from the request to the end of the answer. */
  @SerializedName("total_cost")
  public long totalCost;
}
