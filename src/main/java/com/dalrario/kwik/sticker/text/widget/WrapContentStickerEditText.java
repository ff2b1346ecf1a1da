/*
 * An EditText with transparent text, no padding and no background that copies its text, size, line
 * spacing, font padding, gravity, typeface, shadow and stroke into an attached TextSticker and its
 * TextStickerAction. Each setter first applies the value to the view. Then, only when a sticker is
 * attached and the stored value differs, it writes the value into the sticker and either updates
 * its layout or redraws it. setTextSticker copies the sticker's values into the view, then
 * attaches the sticker and pushes the view's measured width back as the sticker's layout width.
 */
package com.dalrario.kwik.sticker.text.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.inputmethod.EditorInfo;

import lib.core.feature.widget.text.align.GravityUtils;
import lib.core.feature.sticker.text.TextSticker;
import app.common.ui.DensityUtils;

import com.dalrario.kwik.sticker.text.TextStickerAction;
import com.dalrario.widget.BackPressedEditText;

public class WrapContentStickerEditText extends BackPressedEditText {
  public TextSticker textSticker;

  /**
   * Added to every measured width: twice the pixel size of 2 dp, so where 2 dp is 4 px the view is
   * 8 px wider than its text.
   */
  public static final int extraWidth = DensityUtils.dpToPx(2.0f) * 2;

  public WrapContentStickerEditText(Context context) {
    this(context, null);
  }

  public WrapContentStickerEditText(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);

    setTextColor(Color.TRANSPARENT);
    setPadding(0, 0, 0, 0);
    setBackground(null);
    setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
  }

  public final void updateStickerWidth() {
    // With no layout yet, or a layout of zero height, the measured width means nothing, so the
    // sticker keeps its previous layout width.
    if (getLayout() == null || getLayout().getWidth() < 0 || getLayout().getHeight() <= 0) {
      return;
    }

    if (textSticker != null) {
      // The constructor zeroes the padding, so this is normally the whole measured width,
      // extraWidth included.
      int textWidth = getMeasuredWidth() - getPaddingStart() - getPaddingEnd();
      TextStickerAction action = (TextStickerAction)textSticker.action;
      // Only a real change calls updateLayout, so repeated size callbacks with the same width cost
      // nothing.
      if (action.layoutWidth != textWidth) {
        action.layoutWidth = textWidth;
        textSticker.updateLayout();
      }
    }
  }

  public TextSticker getTextSticker() {
    return textSticker;
  }

  // Measure with an unbounded width so the text never wraps.
  @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(MeasureSpec.makeMeasureSpec(1073741823, MeasureSpec.AT_MOST), heightMeasureSpec);
    setMeasuredDimension(getMeasuredWidth() + extraWidth, getMeasuredHeight());
  }

  @Override public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Only width is copied into the sticker, so a change in height alone is ignored.
    if (w != oldw) {
      updateStickerWidth();
    }
  }

  @Override public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
    super.onTextChanged(text, start, lengthBefore, lengthAfter);
    if (textSticker != null) {
      textSticker.setText(String.valueOf(text));
    }
  }

  @Override public void setGravity(int gravity) {
    super.setGravity(gravity);
    if (textSticker != null) {
      // Gravity and text alignment both rebuild the sticker's gravity from the view's current
      // state, so the sticker gets the combined result of both settings.
      textSticker.setGravity(GravityUtils.fromView(this));
    }
  }

  @Override public void setIncludeFontPadding(boolean includeFontPadding) {
    super.setIncludeFontPadding(includeFontPadding);
    if (textSticker != null && textSticker.includeFontPadding != includeFontPadding) {
      textSticker.includeFontPadding = includeFontPadding;
      textSticker.updateLayout();
    }
  }

  @Override public void setLineSpacing(float add, float mult) {
    super.setLineSpacing(add, mult);
    if (textSticker != null) {
      // Each changed field calls updateLayout on its own, so changing both extra and multiplier
      // lays the sticker out twice.
      if (textSticker.lineSpacingExtra != add) {
        textSticker.lineSpacingExtra = add;
        textSticker.updateLayout();
      }
      if (textSticker.lineSpacingMultiplier != mult) {
        textSticker.lineSpacingMultiplier = mult;
        textSticker.updateLayout();
      }
    }
  }

  @Override public void setShadowLayer(float radius, float dx, float dy, int color) {
    super.setShadowLayer(radius, dx, dy, color);
    if (textSticker != null) {
      TextStickerAction action = (TextStickerAction)textSticker.action;
      if (action.shadowRadius != radius || action.shadowDx != dx || action.shadowDy != dy
          || action.shadowColor != color) {
        action.shadowRadius = radius;
        action.shadowDx = dx;
        action.shadowDy = dy;
        action.shadowColor = color;
        // Unlike the size and spacing setters, shadow changes call invalidateSelf rather than
        // updateLayout.
        textSticker.invalidateSelf();
      }
    }
  }

  /**
   * This does not override a TextView method. It sets the stroke width on the view's paint
   * directly and mirrors it into the action as an int.
   */
  public void setStrokeWidth(int width) {
    getPaint().setStrokeWidth(width);
    if (textSticker != null) {
      TextStickerAction action = (TextStickerAction)textSticker.action;
      if (action.strokeWidth != width) {
        action.strokeWidth = width;
        textSticker.invalidateSelf();
      }
    }
  }

  @Override public void setTextAlignment(int textAlignment) {
    super.setTextAlignment(textAlignment);
    if (textSticker != null) {
      textSticker.setGravity(GravityUtils.fromView(this));
    }
  }

  @Override public void setTextSize(int unit, float size) {
    super.setTextSize(unit, size);
    if (textSticker != null) {
      // The action stores pixels: for COMPLEX_UNIT_SP with size 16 and a scaled density of 2,
      // textSize becomes 32.
      float textSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
      TextStickerAction action = (TextStickerAction)textSticker.action;
      if (action.textSize != textSize) {
        action.textSize = textSize;
        textSticker.updateLayout();
        // The listener fires only after a real change in pixel size, and only after the sticker
        // has been laid out again.
        TextSticker.OnTextSizeChangedListener listener = textSticker.textSizeChangedListener;
        if (listener != null) {
          listener.onTextSizeChanged(textSticker);
        }
      }
    }
  }

  public void setTextSticker(TextSticker textSticker) {
    // Detached while syncing so the setters below do not write back into the sticker.
    this.textSticker = null;
    // The argument must be non-null, because its fields are read at once.
    setLineSpacing(textSticker.lineSpacingExtra, textSticker.lineSpacingMultiplier);
    setIncludeFontPadding(textSticker.includeFontPadding);
    // Unit 0 is COMPLEX_UNIT_PX, so the stored pixel size passes through applyDimension unchanged
    // instead of being scaled a second time.
    setTextSize(0, ((TextStickerAction)textSticker.action).textSize);
    setGravity(GravityUtils.toGravity(textSticker.getGravity()));
    setTypeface(textSticker.typeface);
    TextStickerAction action = (TextStickerAction)textSticker.action;
    setShadowLayer(action.shadowRadius, action.shadowDx, action.shadowDy, action.shadowColor);
    setStrokeWidth(((TextStickerAction)textSticker.action).strokeWidth);
    // The sticker is attached after every style setter above and before updateStickerWidth, which
    // does nothing without a sticker.
    this.textSticker = textSticker;
    setScaleX(textSticker.action.scale);
    setScaleY(textSticker.action.scale);
    setRotation(textSticker.action.rotation);
    updateStickerWidth();
  }

  @Override public void setTypeface(Typeface typeface) {
    super.setTypeface(typeface);
    // Typefaces are compared by reference, so an equal but distinct instance still triggers a
    // relayout.
    if (textSticker != null && textSticker.typeface != typeface) {
      textSticker.typeface = typeface;
      textSticker.updateLayout();
    }
  }
}
