/*
 * Extends Pageable with a single getter that returns the response's cursor string.
 */
package com.dalrario.kwik.model.response.base;

import app.model.response.page.Pageable;

public interface CursorResponse<MODEL> extends Pageable<MODEL> {
  String getCursor();
}
