/*
 * Gson-mapped payload for a red-packet prompt: explanatory text, a button label, a button URL and
 * a free-form map of extra string values.
 */
package com.dalrario.kwik.floatingwindow.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class SignalRedPacketResponse implements Serializable {
  public static final long serialVersionUID = -4723167115315824262L;

  @SerializedName("explainText")
  public String mDescription;
  @SerializedName("btnText")
  public String mButtonContent;
  @SerializedName("btnUrl")
  public String mButtonUrl;
  @SerializedName("extra")
  public Map<String, String> mExtra;
}
