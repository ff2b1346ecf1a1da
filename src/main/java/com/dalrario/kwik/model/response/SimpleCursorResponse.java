/*
 * Base for Gson-mapped pages that continue through the "pcursor" string. Each subclass supplies
 * getItems.
 */
package com.dalrario.kwik.model.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.model.response.base.CursorResponse;

public abstract class SimpleCursorResponse<T> implements CursorResponse<T> {
  public static final String NO_MORE = "no_more";

  @SerializedName("pcursor")
  public String mCursor;

  @Override
  public String getCursor() {
    return mCursor;
  }

  /**
   * More pages exist only for a non-empty cursor other than "no_more". For example, null, "" and
   * "no_more" all return false, while "abc" returns true.
   */
  @Override
  public boolean hasMore() {
    return !TextUtils.isEmpty(mCursor) && !NO_MORE.equals(mCursor);
  }
}
