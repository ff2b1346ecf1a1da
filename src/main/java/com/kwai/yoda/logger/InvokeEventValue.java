package com.kwai.yoda.logger;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** Radar value of a bridge call: its total time in milliseconds. */
public class InvokeEventValue implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("total")
  public long total;
}
