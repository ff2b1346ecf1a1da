/*
 * Gson-mapped page of notices from "notifys", together with the latest insert time.
 */
package com.dalrario.kwik.model.response;

import app.core.common.data.Notice;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NoticeResponse extends SimpleCursorResponse<Notice> {
  @SerializedName("notifys")
  public List<Notice> mNotices;

  @SerializedName("latest_insert_time")
  public long mLastInsertTime;

  @Override
  public List<Notice> getItems() {
    return mNotices;
  }

  /**
   * Replaces the cursor check: more is reported whenever this page held at least one notice,
   * whatever pcursor says.
   */
  @Override
  public boolean hasMore() {
    return mNotices != null && !mNotices.isEmpty();
  }
}
