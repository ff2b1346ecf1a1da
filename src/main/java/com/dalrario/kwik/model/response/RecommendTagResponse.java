package com.dalrario.kwik.model.response;

import app.core.common.model.RecommendTag;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendTagResponse extends SimpleCursorResponse<RecommendTag> {

  /**
   * host-name and llsid are kept as returned; only the tags count as items.
   */
  @SerializedName("host-name")
  public String mHostName;

  @SerializedName("llsid")
  public String mLlsid;

  @SerializedName("tags")
  public List<RecommendTag> mTags;

  @Override
  public List<RecommendTag> getItems() {
    return mTags;
  }
}
