/*
 * Gson-mapped list of recommended users with a label, a cursor and a prsid string, exposed as one
 * Pageable page.
 */
package com.dalrario.kwik.model.response;

import app.model.response.page.Pageable;
import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.entity.QUser;

import java.util.List;

public class UserRecommendResponse implements Pageable<QUser> {
  @SerializedName("label")
  public String mLabel;

  @SerializedName("users")
  public List<QUser> mUsers;

  @SerializedName("pcursor")
  public String mCursor;

  @SerializedName("prsid")
  public String mPrsid;

  @Override
  public List<QUser> getItems() {
    return mUsers;
  }

  /**
   * Always false, even though a pcursor is parsed. Here the cursor is kept only as data.
   */
  @Override
  public boolean hasMore() {
    return false;
  }
}
