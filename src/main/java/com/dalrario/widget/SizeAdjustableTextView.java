/*
 * A TextView that passes layout, size, text, line-spacing and max-size events to a
 * SizeAdjustableTextHelper. Each constructor creates the helper in init after super returns. The
 * view itself only forwards events and keeps the last max width.
 */
package com.dalrario.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import app.widget.SizeAdjustableTextHelper;

public class SizeAdjustableTextView extends TextView {
  /**
   * Null while TextView's constructor runs, because init comes after super; the null checks below
   * let overridden methods called from that constructor skip the helper.
   */
  public SizeAdjustableTextHelper autoSizer;

  public int maxWidth;

  public SizeAdjustableTextView(Context context) {
    super(context);
    init(context, null);
  }

  public SizeAdjustableTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public SizeAdjustableTextView(
      Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public SizeAdjustableTextView(
      Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context, attrs);
  }

  public final void init(Context context, AttributeSet attrs) {
    autoSizer = new SizeAdjustableTextHelper(this, context, attrs);
    // If the superclass constructor already went through setMaxWidth, the helper did not exist
    // yet, so the stored width is passed on now.
    if (maxWidth > 0) {
      autoSizer.setMinWidth(maxWidth);
    }
  }

  @Override
  public void onLayout(
      boolean changed, int left, int top, int right, int bottom) {
    if (autoSizer != null) {
      autoSizer.onLayout(changed, left, top, right, bottom);
    }
    // The helper sees the new bounds before TextView lays out its text.
    super.onLayout(changed, left, top, right, bottom);
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    if (autoSizer != null) {
      autoSizer.onSizeChanged(w, h, oldw, oldh);
    }
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before,
      int after) {
    if (autoSizer != null) {
      autoSizer.onTextChanged(text, start, before, after);
    }
  }

  @Override
  public void setLineSpacing(float add, float mult) {
    super.setLineSpacing(add, mult);

    if (autoSizer != null) {
      autoSizer.setLineSpacing(add, mult);
    }
  }

  @Override
  public void setMaxHeight(int maxPixels) {
    super.setMaxHeight(maxPixels);
    if (autoSizer != null) {
      autoSizer.onMaxLinesChanged(maxPixels);
    }
  }

  @Override
  public void setMaxWidth(int maxPixels) {
    // Stored before the helper check so init can pass it on if this runs during construction.
    maxWidth = maxPixels;
    super.setMaxWidth(maxPixels);
    if (autoSizer != null) {
      autoSizer.setMinWidth(maxWidth);
    }
  }

  @Override
  public void setText(CharSequence text, BufferType type) {
    super.setText(text, type);
    if (autoSizer != null) {
      autoSizer.restoreOriginalSize();
    }
  }

  public void setTextSizeAdjustable(boolean adjustable) {
    // No null check is needed once construction is done: every constructor calls init, which sets
    // autoSizer.
    autoSizer.setAdjustable(adjustable);
  }
}
