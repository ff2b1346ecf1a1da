package com.dalrario.kwik.model.response;

import app.core.common.model.SearchHotWord;
import app.core.common.model.response.list.PagedResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A single page of hot words; the result code and host name are kept but not checked here.
 */
public class SearchHotWordResponse implements PagedResponse<SearchHotWord> {

  @SerializedName("list")
  public List<SearchHotWord> mHotWords;

  @SerializedName("result")
  public int mResultCode;

  @SerializedName("host-name")
  public String mHostName;

  @Override
  public List<SearchHotWord> getItems() {
    return mHotWords;
  }

  @Override
  public boolean hasMore() {
    return false;
  }

}
