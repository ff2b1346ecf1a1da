/*
 * Draws the date as two bold, centered lines, month abbreviation and day above the year, scaled to
 * fit a region given as fractions of the view. The constructor reads the text size, color, line
 * gap and region from XML, then calls setTime with the current time. setTime stores the time,
 * redraws, and posts tickRunnable to fire at the next day boundary, so the view keeps refreshing
 * itself. onDetachedFromWindow removes the pending tick.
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

import java.util.Calendar;
import java.util.Locale;

public class DateStickerView2 extends View {
  public static final String[] monthAbbreviations = new String[]{
      "JAN", "FEB", "MAR", "APR", "MAY", "JUN",
      "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"
  };

  public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Rect monthDayBounds = new Rect();
  public final Rect yearBounds = new Rect();

  /**
   * This re-enters setTime, so each tick schedules the next one.
   */
  public final Runnable tickRunnable = () -> setTime(System.currentTimeMillis());

  public int textSize;
  public int textColor;
  public int gap;
  /**
   * Left, top, right and bottom as fractions of the view's size; the default is the whole view.
   */
  public final RectF boundsRatio = new RectF(0, 0, 1, 1);

  public long time;

  /**
   * @param time ms
   * @return 2020
   */
  public static String formatYear(long time) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(time);
    return String.valueOf(calendar.get(Calendar.YEAR));
  }

  /**
   * @param time ms
   * @return MAY 05
   */
  public static String formatMonthDay(long time) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(time);
    // Calendar.MONTH is 0-based, so it indexes the array directly. %02d pads single-digit days
    // with a zero.
    return monthAbbreviations[calendar.get(Calendar.MONTH)]
        + String.format(Locale.getDefault(), " %02d", calendar.get(Calendar.DAY_OF_MONTH));
  }

  public DateStickerView2(Context context) {
    this(context, null);
  }

  public DateStickerView2(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DateStickerView2(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray typedArray = context.obtainStyledAttributes(attrs,
        R.styleable.DateStickerView2, defStyleAttr, 0);
    textSize = typedArray.getDimensionPixelSize(R.styleable.DateStickerView2_date_sticker2_data_text_size, 72);
    textColor = typedArray.getColor(R.styleable.DateStickerView2_date_sticker2_data_text_color, Color.WHITE);
    gap = typedArray.getDimensionPixelSize(R.styleable.DateStickerView2_date_sticker2_gap, 0);

    // Four comma-separated floats in left, top, right, bottom order. Fewer parts, or a part that
    // is not a number, throws here.
    String keyRect = typedArray.getString(R.styleable.DateStickerView2_date_sticker2_data_text_bound);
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
    // removeCallbacks drops every pending post of tickRunnable, so no tick runs after the view is
    // detached.
    removeCallbacks(tickRunnable);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Only the suggested minimums set the size, regardless of the parent's specs.
    setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    paint.setAntiAlias(true);
    paint.setStrokeWidth(0f);
    paint.setStyle(Paint.Style.FILL);
    paint.setTypeface(Typeface.DEFAULT_BOLD);
    paint.setTextSize(textSize);
    paint.setColor(textColor);
    paint.setTextAlign(Paint.Align.CENTER);

    String date = formatMonthDay(time);
    String year = formatYear(time);
    paint.getTextBounds(date, 0, date.length(), monthDayBounds);
    paint.getTextBounds(year, 0, year.length(), yearBounds);

    // The text is measured at textSize and then scaled to fit. For example, a 300x150 region with
    // widths 200 and 120 and heights 50 + gap 10 + 50 gives 1.5 and 1.36, so 1.36 is used.
    float scaleX = getWidth() * boundsRatio.width() / Math.max(monthDayBounds.width(), yearBounds.width());
    float scaleY = getHeight() * boundsRatio.height() / (monthDayBounds.height() + gap + yearBounds.height());
    float ratio = Math.min(scaleX, scaleY);

    float x = getWidth() * boundsRatio.centerX();
    float y = getHeight() * boundsRatio.centerY();
    canvas.save();
    canvas.translate(x, y);
    canvas.scale(ratio, ratio);
    // These baselines put the bottom of the month-day ink at -gap/2 and the top of the year ink at
    // +gap/2, so the gap is centered on the region's center. The gap is in unscaled units, so it
    // scales with the text.
    canvas.drawText(date, 0, -gap / 2f - monthDayBounds.height() - monthDayBounds.top, paint);
    canvas.drawText(year, 0, gap / 2f - yearBounds.top, paint);
    canvas.restore();
  }

  public void setTime(long time) {
    // When the time is unchanged, nothing happens: no redraw and no new tick.
    if (this.time != time) {
      this.time = time;
      requestLayout();
      invalidate();

      // time % 86400000 is the milliseconds since the last UTC midnight, so the delay reaches the
      // next UTC midnight. For example, 6 hours past midnight gives an 18-hour delay.
      long mod = 86400000L - time % 86400000L;
      postDelayed(tickRunnable, mod);
    }
  }
}
