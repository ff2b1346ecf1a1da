package com.dalrario.kwik.model.response;

import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.model.Tag;

import java.util.List;

public class FavoriteTagsResponse extends SimpleCursorResponse<Tag> {

  /**
   * The server key is "taglist"; if the key is absent, getItems returns null.
   */
  @SerializedName("taglist")
  public List<Tag> mTags;

  @Override
  public List<Tag> getItems() {
    return mTags;
  }
}
