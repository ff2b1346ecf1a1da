package com.kwai.yoda.event;

import com.google.gson.annotations.SerializedName;

/** A page's event listener: the event type and the page-side callback id. */
public class EventParams {
  @SerializedName("type")
  public String mType;
  @SerializedName("listener")
  public String mListener;
}
