/*
 * Gson-mapped page of tag bundles from the "tags" key. It carries the host-name and llsid strings
 * next to the inherited cursor-based paging.
 */
package com.dalrario.kwik.model.response;

import app.feed.banner.tag.TagBundle;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendTagResponse extends SimpleCursorResponse<TagBundle> {

  @SerializedName("host-name")
  public String mHostName;

  @SerializedName("llsid")
  public String mLlsid;

  @SerializedName("tags")
  public List<TagBundle> mTags;

  @Override
  public List<TagBundle> getItems() {
    return mTags;
  }
}
