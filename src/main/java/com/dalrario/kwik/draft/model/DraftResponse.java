package com.dalrario.kwik.draft.model;

import base.app.core.model.response.page.PagedResponse;
import base.app.core.util.common.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public final class DraftResponse implements PagedResponse<Draft> {

  public final List<Draft> mDrafts = new ArrayList<>();

  @Override
  public List<Draft> getItems() {
    return mDrafts;
  }

  @Override
  public boolean hasMore() {
    // All drafts arrive in a single page, so paging always stops after the first.
    return false;
  }

  public DraftResponse(List<Draft> drafts) {
    // A null or empty list leaves mDrafts empty.
    if (!CollectionUtils.isEmpty(drafts)) {
      mDrafts.addAll(drafts);
    }
  }
}
