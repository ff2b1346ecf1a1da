/*
 * Draws the date as a single line of year-month-day, bold and centered, scaled to fit a region
 * given as fractions of the view. The constructor reads the color and region from XML and calls
 * setTime. setTime redraws and posts tickRunnable for the next day boundary, which calls setTime
 * again. Detaching removes the pending tick.
 */
package com.dalrario.kwik.sticker.icon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.dalrario.kwik.sticker.R;

import java.util.Locale;

public class DateStickerView3 extends View {
  public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Rect textBounds = new Rect();

  public final Runnable tickRunnable = () -> setTime(System.currentTimeMillis());

  public int textColor;
  public final RectF boundsRatio = new RectF(0, 0, 1, 1);

  public long time;

  public DateStickerView3(Context context) {
    this(context, null);
  }

  public DateStickerView3(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DateStickerView3(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray typedArray = context.obtainStyledAttributes(attrs,
        R.styleable.DateStickerView3, defStyleAttr, 0);
    textColor = typedArray.getColor(R.styleable.DateStickerView3_date_sticker3_data_text_color, Color.WHITE);
    // Four comma-separated floats in left, top, right, bottom order. A shorter list, or a part
    // that is not a number, throws here.
    String keyRect = typedArray.getString(R.styleable.DateStickerView3_date_sticker3_data_text_bound);
    if (!TextUtils.isEmpty(keyRect)) {
      String[] rects = keyRect.split(",");
      boundsRatio.set(
          Float.parseFloat(rects[0]),
          Float.parseFloat(rects[1]),
          Float.parseFloat(rects[2]),
          Float.parseFloat(rects[3]));
    }

    typedArray.recycle();
    setTime(System.currentTimeMillis());
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    removeCallbacks(tickRunnable);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    paint.setAntiAlias(true);
    paint.setStrokeWidth(0f);
    paint.setStyle(Paint.Style.FILL);
    paint.setTypeface(Typeface.DEFAULT_BOLD);
    // The fixed 72 is only the size used for measuring; the canvas scale below sets the size that
    // actually appears.
    paint.setTextSize(72);
    paint.setColor(textColor);
    paint.setTextAlign(Paint.Align.CENTER);

    // %tF formats the millisecond time as a four-digit year, two-digit month and two-digit day
    // joined by hyphens.
    String date = String.format(Locale.getDefault(), "%tF", time);
    paint.getTextBounds(date, 0, date.length(), textBounds);

    // The text is fitted to whichever side binds first. For example, a 400x100 region and text
    // 360x50 give 1.11 and 2, so 1.11 is used.
    float scaleX = getWidth() * boundsRatio.width() / textBounds.width();
    float scaleY = getHeight() * boundsRatio.height() / textBounds.height();
    float ratio = Math.min(scaleX, scaleY);

    float x = getWidth() * boundsRatio.centerX();
    float y = getHeight() * boundsRatio.centerY();
    canvas.save();
    canvas.translate(x, y);
    canvas.scale(ratio, ratio);
    // The baseline sits half the ink height below the center, which centers the ink for glyphs
    // without descenders.
    canvas.drawText(date, 0, textBounds.height() / 2f, paint);
    canvas.restore();
  }

  public void setTime(long time) {
    if (this.time != time) {
      this.time = time;
      requestLayout();
      invalidate();

      // The delay runs to the next UTC midnight. For example, 20 hours past midnight gives a
      // 4-hour delay.
      long mod = 86400000L - time % 86400000L;
      postDelayed(tickRunnable, mod);
    }
  }
}
