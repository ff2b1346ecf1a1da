/*
 * Gson-mapped page of tags read from the "taglist" key, paged by the cursor that
 * SimpleCursorResponse holds and checks.
 */
package com.dalrario.kwik.model.response;

import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.entity.TagItem;

import java.util.List;

public class FavoriteTagsResponse extends SimpleCursorResponse<TagItem> {

  @SerializedName("taglist")
  public List<TagItem> mTags;

  @Override
  public List<TagItem> getItems() {
    return mTags;
  }
}
