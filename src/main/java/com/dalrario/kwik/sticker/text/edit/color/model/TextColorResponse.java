/*
 * Cursor-paged response for text colors; getItems returns the live mutable list, which starts
 * empty rather than null.
 */
package com.dalrario.kwik.sticker.text.edit.color.model;

import common.core.app.sticker.text.edit.color.model.TextColor;

import com.dalrario.kwik.model.response.SimpleCursorResponse;

import java.util.ArrayList;
import java.util.List;

public class TextColorResponse extends SimpleCursorResponse<TextColor> {
  public List<TextColor> mTextColorItems = new ArrayList<>();

  @Override
  public List<TextColor> getItems() {
    return mTextColorItems;
  }
}
