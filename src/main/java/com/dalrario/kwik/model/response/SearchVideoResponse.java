/*
 * Feed response that also maps the "result" code and "count" fields from the same JSON.
 */
package com.dalrario.kwik.model.response;

import com.google.gson.annotations.SerializedName;

public class SearchVideoResponse extends FeedResponse {

  @SerializedName("result")
  public int mResultCode;

  @SerializedName("count")
  public int mCount;


}
