/*
 * Gson-mapped, untyped list of channel entries from the "channels" key, exposed as one Pageable
 * page whose hasMore always returns false.
 */
package com.dalrario.kwik.model.response;

import app.model.response.page.Pageable;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MusicCategoriesResponse implements Pageable<Object> {

  @SerializedName("channels")
  public List<Object> mCategories;

  @Override
  public List<Object> getItems() {
    return mCategories;
  }

  @Override
  public boolean hasMore() {
    return false;
  }
}
