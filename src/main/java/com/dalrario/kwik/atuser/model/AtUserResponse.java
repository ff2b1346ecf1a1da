/*
 * Cursor-paged user list read by Gson from the JSON field fols; getItems returns it, or null if
 * the field is absent.
 */
package com.dalrario.kwik.atuser.model;

import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.model.AtUserInfo;
import com.dalrario.kwik.model.response.SimpleCursorResponse;

import java.util.List;

public class AtUserResponse extends SimpleCursorResponse<AtUserInfo> {
  @SerializedName("fols")
  public List<AtUserInfo> mUsers;

  @Override
  public List<AtUserInfo> getItems() {
    return mUsers;
  }
}
