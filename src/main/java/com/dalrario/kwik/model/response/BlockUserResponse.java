package com.dalrario.kwik.model.response;

import app.core.common.model.BlockedUser;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Items come from the "blockedRecord" key; paging follows the inherited pcursor check.
 */
public class BlockUserResponse extends SimpleCursorResponse<BlockedUser> {

  @SerializedName("blockedRecord")
  public List<BlockedUser> mBlockUsers;

  @Override
  public List<BlockedUser> getItems() {
    return mBlockUsers;
  }


}
