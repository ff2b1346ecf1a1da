/*
 * Gson-mapped page of blocked-user records read from the "blockedRecord" key, with paging decided
 * by the inherited pcursor check.
 */
package com.dalrario.kwik.model.response;

import app.model.content.BlockInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BlockUserResponse extends SimpleCursorResponse<BlockInfo> {

  @SerializedName("blockedRecord")
  public List<BlockInfo> mBlockUsers;

  @Override
  public List<BlockInfo> getItems() {
    return mBlockUsers;
  }


}
