package com.dalrario.kwik.atuser.model;

import b.k.e.r.b_2;

import com.dalrario.kwik.model.AtUserInfo;
import com.dalrario.kwik.model.response.SimpleCursorResponse;

import java.util.List;

/**
 * Returns the list field as is, so callers see null when it was never set.
 */
public class AtUserResponse extends SimpleCursorResponse<AtUserInfo> {
  @b_2("fols")
  public List<AtUserInfo> mUsers;

  @Override
  public List<AtUserInfo> getItems() {
    return mUsers;
  }
}
