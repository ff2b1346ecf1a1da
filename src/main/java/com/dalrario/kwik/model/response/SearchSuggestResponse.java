/*
 * Gson-mapped suggestion keywords from "sugList" plus a result code and host-name, exposed as a
 * single Pageable page whose hasMore always returns false.
 */
package com.dalrario.kwik.model.response;

import app.model.response.page.Pageable;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchSuggestResponse implements Pageable<String> {

  @SerializedName("sugList")
  public List<String> mKeywords;

  @SerializedName("result")
  public int mResultCode;

  @SerializedName("host-name")
  public String mHostName;

  @Override
  public List<String> getItems() {
    return mKeywords;
  }

  @Override
  public boolean hasMore() {
    return false;
  }
}
