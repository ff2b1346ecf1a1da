/*
 * Wraps a list of drafts as a single page: the constructor copies the given drafts into its own
 * list, leaving it empty for empty input, and hasMore always reports no further pages.
 */
package com.dalrario.kwik.draft.model;

import app.model.response.page.Pageable;
import app.util2.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public final class DraftResponse implements Pageable<Draft> {

  public final List<Draft> mDrafts = new ArrayList<>();

  @Override
  public List<Draft> getItems() {
    return mDrafts;
  }

  @Override
  public boolean hasMore() {
    return false;
  }

  public DraftResponse(List<Draft> drafts) {
    if (!ObjectUtils.isEmpty(drafts)) {
      mDrafts.addAll(drafts);
    }
  }
}
