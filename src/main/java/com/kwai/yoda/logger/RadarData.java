package com.kwai.yoda.logger;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** One measurement in a radar event: its key, value and dimensions. */
public class RadarData implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("key")
  public String key;

  @SerializedName("value")
  public Object value;

  @SerializedName("dimension")
  public Object dimension;
}
