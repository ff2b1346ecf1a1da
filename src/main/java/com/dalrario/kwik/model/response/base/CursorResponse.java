package com.dalrario.kwik.model.response.base;

import shared.platform.core.model.response.paging.PagedResponse;

/**
 * Cursor value carried alongside the paged items of this response.
 */
public interface CursorResponse<MODEL> extends PagedResponse<MODEL> {
  String getCursor();
}
