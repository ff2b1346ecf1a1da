/*
 * Gson-mapped page of users from the "users" key with the ussid string, paged through the pcursor
 * inherited from SimpleCursorResponse.
 */
package com.dalrario.kwik.model.response;

import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.entity.QUser;

import java.util.List;

public class SearchUsersResponse extends SimpleCursorResponse<QUser> {

  @SerializedName("users")
  public List<QUser> mUsers;

  @SerializedName("ussid")
  public String mUssid;

  @Override
  public List<QUser> getItems() {
    return mUsers;
  }
}
