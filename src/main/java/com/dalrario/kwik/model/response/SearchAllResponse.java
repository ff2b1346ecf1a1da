/*
 * Gson-mapped combined search result holding photos, music, tags, users, a result code and id
 * strings. Only the photo feeds serve as page items, and paging follows the inherited pcursor.
 */
package com.dalrario.kwik.model.response;

import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.entity.TagItem;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Music;

import java.util.List;

public class SearchAllResponse extends SimpleCursorResponse<Feed> {

  @SerializedName("photos")
  public List<Feed> mFeeds;

  @SerializedName("music")
  public List<Music> mMusics;

  @SerializedName("tags")
  public List<TagItem> mTags;

  @SerializedName("users")
  public List<QUser> mUsers;

  @SerializedName("result")
  public int mResultCode;

  @SerializedName("ussid")
  public String mUssid;

  @SerializedName("host-name")
  public String mHostName;

  @Override
  public List<Feed> getItems() {
    return mFeeds;
  }

  /**
   * Returns the inherited pcursor field unchanged, the same value the base getCursor gives.
   */
  @Override
  public String getCursor() {
    return mCursor;
  }
}
