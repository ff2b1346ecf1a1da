/*
 * EditText that can shrink its hint to fit the width of the text area, and that prints and
 * swallows any throwable from touch dispatch. onLayout measures the inner size when the option is
 * on and the bounds or hint changed. adjustHintSize then gets a size from TextSizeFitter and
 * applies it as an AbsoluteSizeSpan over the whole hint, and getText never returns null.
 */
package com.dalrario.widget;

import com.dalrario.kwik.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.annotation.NonNull;

import app.util2.TextSizeFitter;

public class SafeEditText extends EditText {

  public SafeEditText(Context context) {
    super(context);
    initAttributes(context, null);
  }

  public SafeEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs);
  }

  public SafeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(context, attrs);
  }

  public final void initAttributes(Context context, AttributeSet attrs) {
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SafeEditText);
    // Hint fitting stays on unless autoHintSize is false.
    this.autoAdjustHintSize = typedArray.getBoolean(R.styleable.SafeEditText_autoHintSize, true);
    typedArray.recycle();
  }

  public boolean isAutoAdjustHintSize() {
    return autoAdjustHintSize;
  }

  public final void adjustHintSize(int clientWidth, int clientHeight, String text) {
    // Zero or negative sizes leave the hint untouched.
    if (clientHeight <= 0 || clientWidth <= 0) {
      return;
    }
    // Created on first use and reused afterward.
    if (textMeasurer == null) {
      textMeasurer = new TextSizeFitter();
    }
    float textSize = textMeasurer.fitWidth(getPaint(), clientWidth, text);
    SpannableString spannableString = new SpannableString(text);
    // dip false treats the size as pixels; the float is truncated to int.
    spannableString.setSpan(new AbsoluteSizeSpan((int) textSize, false), 0, spannableString.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // onLayout compares this hint's plain text with lastHint, so setting it here does not trigger
    // another fit.
    setHint(new SpannedString(spannableString));
  }

  @Override
  public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
    try {
      return super.dispatchTouchEvent(event);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
    return false;
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    if (isAutoAdjustHintSize() && !TextUtils.isEmpty(getHint()) &&
            (changed || !TextUtils.equals(getHint().toString(), lastHint))) {
      lastHint = getHint().toString();
      // Compound padding includes the side drawables. For example, 600 px with 40 px on each side
      // gives a fit width of 520.
      adjustHintSize(right - left - getCompoundPaddingLeft() - getCompoundPaddingRight(),
              bottom - top - getCompoundPaddingBottom() - getCompoundPaddingTop(), lastHint);
    }
    super.onLayout(changed, left, top, right, bottom);
  }

  public void setAllowAutoAdjustHintSize(boolean allowAutoAdjustHintSize) {
    this.autoAdjustHintSize = allowAutoAdjustHintSize;
  }

  @Override
  public Editable getText() {
    Editable text = super.getText();
    // Callers get an empty builder instead of null; edits to that builder don't reach the view.
    return text == null ? new SpannableStringBuilder("") : text;
  }

  public boolean autoAdjustHintSize;
  public TextSizeFitter textMeasurer;
  public String lastHint;
}
