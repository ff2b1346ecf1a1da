/*
 * Cursor-paged response for text fonts; getItems returns the live mutable list, which starts empty
 * rather than null.
 */
package com.dalrario.kwik.sticker.text.edit.font.model;

import com.dalrario.kwik.sticker.text.model.TextFont;

import com.dalrario.kwik.model.response.SimpleCursorResponse;

import java.util.ArrayList;
import java.util.List;

public class TextFontResponse extends SimpleCursorResponse<TextFont> {
  public List<TextFont> mTextFonts = new ArrayList<>();

  @Override
  public List<TextFont> getItems() {
    return mTextFonts;
  }
}
