/*
 * Cursor-paged response whose items are the raw mTags list, which getItems returns as stored.
 */
package com.dalrario.kwik.follow.tag.model;

import com.dalrario.kwik.model.response.SimpleCursorResponse;

import java.util.List;

public class TagFollowResponse extends SimpleCursorResponse<Object> {
  public List<Object> mTags;

  @Override
  public List<Object> getItems() {
    return mTags;
  }
}
