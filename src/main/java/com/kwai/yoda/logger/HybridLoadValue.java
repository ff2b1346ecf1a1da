package com.kwai.yoda.logger;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** Radar value of a hybrid package: its size in bytes. */
public class HybridLoadValue implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("size")
  public long size;
}
