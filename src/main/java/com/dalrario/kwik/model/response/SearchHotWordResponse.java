/*
 * Gson-mapped hot-word entries from the "list" key, with the result code and host-name kept
 * alongside. The whole list forms one Pageable page, since hasMore always returns false.
 */
package com.dalrario.kwik.model.response;

import app.model.content.SearchHistoryItem;
import app.model.response.page.Pageable;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchHotWordResponse implements Pageable<SearchHistoryItem> {

  @SerializedName("list")
  public List<SearchHistoryItem> mHotWords;

  @SerializedName("result")
  public int mResultCode;

  @SerializedName("host-name")
  public String mHostName;

  @Override
  public List<SearchHistoryItem> getItems() {
    return mHotWords;
  }

  @Override
  public boolean hasMore() {
    return false;
  }

}
