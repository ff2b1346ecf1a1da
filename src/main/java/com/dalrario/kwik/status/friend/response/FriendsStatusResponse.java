/*
 * Cursor-paged response whose items are the FriendsStatusItem list given to the constructor.
 * getItems returns that same list reference, so a null list is returned as null.
 */
package com.dalrario.kwik.status.friend.response;

import base.lib.app.status.friend.model.FriendsStatusItem;

import com.dalrario.kwik.model.response.SimpleCursorResponse;

import java.util.List;

public class FriendsStatusResponse extends SimpleCursorResponse<FriendsStatusItem> {

  public final List<FriendsStatusItem> mItems;

  public FriendsStatusResponse(List<FriendsStatusItem> items) {
    mItems = items;
  }

  @Override
  public List<FriendsStatusItem> getItems() {
    return mItems;
  }
}
