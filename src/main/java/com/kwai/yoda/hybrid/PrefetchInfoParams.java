/*
 * Gson-mapped, serializable payload holding a list of event names under "events" and an integer
 * "version".
 */
package com.kwai.yoda.hybrid;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PrefetchInfoParams implements Serializable {
  public static final long serialVersionUID = -1840266061199962568L;
  @SerializedName("events")
  public List<String> mEvents;
  @SerializedName("version")
  public int mVersion;
}
