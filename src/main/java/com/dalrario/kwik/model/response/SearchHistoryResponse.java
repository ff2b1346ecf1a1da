/*
 * Wraps a list of history strings, kept as the caller's reference, as one Pageable page that never
 * reports more.
 */
package com.dalrario.kwik.model.response;

import app.model.response.page.Pageable;

import java.util.List;

public class SearchHistoryResponse implements Pageable<String> {

  public final List<String> mList;

  public SearchHistoryResponse(List<String> list) {
    mList = list;
  }

  @Override
  public List<String> getItems() {
    return mList;
  }

  @Override
  public boolean hasMore() {
    return false;
  }
}
