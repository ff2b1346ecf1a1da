/*
 * Gson-mapped list of recommended users with display flags and contact-upload statistics. It
 * implements CursorResponse directly so it always describes a single page, with no cursor and no
 * more items.
 */
package com.dalrario.kwik.model.response;

import app.model.content.WorksUserInfo;
import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.model.response.base.CursorResponse;

import java.util.List;

public class RecommendUserResponse implements CursorResponse<WorksUserInfo> {
  @SerializedName("users")
  public List<WorksUserInfo> mRecommendUsers;

  /**
   * Both flags default to true when the JSON omits them, because Gson builds the object through
   * the implicit no-arg constructor, which runs these initializers.
   */
  @SerializedName("avatarClickable")
  public boolean mAvatarClickable = true;

  @SerializedName("refreshVisible")
  public boolean mRefreshVisible = true;

  @SerializedName("prsid")
  public String mPrsid;

  @SerializedName("contactsUploaded")
  public boolean mContactsUploaded;

  @SerializedName("contactsFriendsCount")
  public int mContactsFriendsCount;

  /**
   * A null cursor together with hasMore false means only this one page is offered.
   */
  @Override
  public String getCursor() {
    return null;
  }

  @Override
  public boolean hasMore() {
    return false;
  }

  @Override
  public List<WorksUserInfo> getItems() {
    return mRecommendUsers;
  }
}
