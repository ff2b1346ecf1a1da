/*
 * Gson-mapped page of official messages from the "official_message_list" key, with paging decided
 * by the inherited pcursor check.
 */
package com.dalrario.kwik.model.response;

import app.core.common.model.OfficialMessage;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfficialMessageResponse extends SimpleCursorResponse<OfficialMessage> {

  @SerializedName("official_message_list")
  public List<OfficialMessage> mOfficialMessages;

  @Override
  public List<OfficialMessage> getItems() {
    return mOfficialMessages;
  }
}
