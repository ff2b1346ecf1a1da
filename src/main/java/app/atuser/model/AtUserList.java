/*
 * Gson response page whose "fols" JSON array fills mUsers, and getItems hands that list to the
 * paging base class.
 */
package app.atuser.model;

import com.dalrario.kwik.model.AtUserInfo;

import app.model.response.PagedResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AtUserList extends PagedResponse<AtUserInfo> {
  @SerializedName("fols")
  public List<AtUserInfo> mUsers;

  @Override
  public List<AtUserInfo> getItems() {
    return mUsers;
  }
}
