package app.atuser.model;

import com.dalrario.kwik.model.AtUserInfo;

import app.model.response.PagedResponse;
import g.i.e.t.c_2;

import java.util.List;

public class AtUserList extends PagedResponse<AtUserInfo> {
  @c_2("fols")
  public List<AtUserInfo> mUsers;

  /**
   * Returns null while mUsers was never assigned.
   */
  @Override
  public List<AtUserInfo> getItems() {
    return mUsers;
  }
}
