/*
 * Gson-mapped tag search results from the "tags" key with an ussid string, exposed as one Pageable
 * page. hasMore always returns false, whatever the content.
 */
package com.dalrario.kwik.model.response;

import app.model.response.page.Pageable;
import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.entity.TagItem;

import java.util.List;

public class SearchTagResponse implements Pageable<TagItem> {

  @SerializedName("tags")
  public List<TagItem> mTags;

  @SerializedName("ussid")
  public String mUssid;

  @Override
  public List<TagItem> getItems() {
    return mTags;
  }

  @Override
  public boolean hasMore() {
    return false;
  }
}
