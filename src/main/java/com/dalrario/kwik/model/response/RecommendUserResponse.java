package com.dalrario.kwik.model.response;

import app.core.common.model.RecommendUser;
import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.model.response.base.CursorResponse;

import java.util.List;

/**
 * Implements CursorResponse directly, so pcursor is never parsed: the cursor is always null and
 * hasMore is always false.
 */
public class RecommendUserResponse implements CursorResponse<RecommendUser> {
  @SerializedName("users")
  public List<RecommendUser> mRecommendUsers;

  /**
   * These initializers set both flags to true before any parsing.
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

  @Override
  public String getCursor() {
    return null;
  }

  @Override
  public boolean hasMore() {
    return false;
  }

  @Override
  public List<RecommendUser> getItems() {
    return mRecommendUsers;
  }
}
