/*
 * Gson-mapped page of users from the "users" key. It also holds contact and QQ friend upload flags
 * with their friend counts, a prsid string and the latest insert time. Paging comes from the
 * inherited pcursor check, since only getItems is overridden.
 */
package com.dalrario.kwik.model.response;

import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.entity.QUser;

import java.util.List;

public class UsersResponse extends SimpleCursorResponse<QUser> {

  @SerializedName("contactsUploaded")
  public boolean mContactsUploaded;

  @SerializedName("qqFriendsUploaded")
  public boolean mQQFriendsUploaded;

  @SerializedName("contactsFriendsCount")
  public int mContactsFriendsCount;

  @SerializedName("qqFriendsCount")
  public int mQQFriendsCount;

  @SerializedName("users")
  public List<QUser> mUsers;

  @SerializedName("prsid")
  public String mPrsid;

  @SerializedName("latest_insert_time")
  public long mLastInsertTime;

  @Override
  public List<QUser> getItems() {
    return mUsers;
  }

}
