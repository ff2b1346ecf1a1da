/*
 * Draws the current time of day as four digit cards in a row, flip-clock style, with hours and
 * minutes split by a short vertical bar. onMeasure fixes the size from the dimension constants.
 * Each onDraw loads the inherited calendar with the current time, draws the hour cards, then the
 * minute cards, then the separator. A card is a white rounded rectangle with a tint clipped to its
 * lower half, and its digit is centered on it. One shared Paint is reconfigured along the way, so
 * each step sets the color and sizes it needs itself.
 */
package com.dalrario.kwik.sticker.icon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.dalrario.kwik.sticker.R;

import java.util.Calendar;

import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.sticker.clock.ClockView;

public class DateStickerView0 extends ClockView {

  // region 颜色
  public static final int whiteColor = ResourceUtils.getColor2(R.color.color_ffffff);
  public static final int shadowColor = ResourceUtils.getColor2(R.color.color_08222222);
  public static final int digitColor = ResourceUtils.getColor2(R.color.color_b2222222);
  public static final int separatorColor = ResourceUtils.getColor2(R.color.color_b2ffffff);
  // endregion

  // region 尺寸
  public static final float digitTextSize = DensityUtils.dpToPx(34f);
  public static final int digitWidth = DensityUtils.dpToPx(42f);
  public static final int digitHeight = DensityUtils.dpToPx(56f);
  public static final int separatorStrokeWidth = DensityUtils.dpToPx(2f);
  public static final int cornerRadius = DensityUtils.dpToPx(6f);
  public static final int separatorLength = DensityUtils.dpToPx(16f);
  public static final int digitGap = DensityUtils.dpToPx(4f);
  public static final int separatorMargin = DensityUtils.dpToPx(3f);
  public static final int padding = DensityUtils.dpToPx(1f);
  // endregion

  public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
  public final Rect textBounds = new Rect();
  public final RectF cardRect = new RectF();

  public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public boolean showTextBounds = false;

  public DateStickerView0(Context context) {
    this(context, null);
  }

  public DateStickerView0(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DateStickerView0(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    paint.setColor(Color.WHITE);

    borderPaint.setColor(Color.RED);
    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setStrokeWidth(1);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The width is four cards, the gap inside each pair, and the separator stroke with a margin on
    // each side, plus padding on both edges. If each dp became one pixel, that is
    // 42+4+42+3+2+3+42+4+42 = 184, plus 2, giving 186 wide and 58 high.
    int w = digitWidth + digitGap + digitWidth + separatorMargin + separatorStrokeWidth
        + separatorMargin + digitWidth + digitGap + digitWidth;
    w += padding * 2;
    int h = digitHeight + padding * 2;
    setMeasuredDimension(w, h);
  }

  public final void drawCard(Canvas canvas, float x) {
    paint.setColor(whiteColor);
    cardRect.set(x, padding, x + digitWidth, padding + digitHeight);
    canvas.drawRoundRect(cardRect, cornerRadius, cornerRadius, paint);

    paint.setColor(shadowColor);
    cardRect.set(x, padding, x + digitWidth, padding + digitHeight);
    canvas.save();
    // The clip runs from the view's vertical center down to the bottom padding, so the tint covers
    // only the lower half of the card, over the white fill drawn first.
    canvas.clipRect(x, getHeight() / 2f, x + digitWidth, getHeight() - padding);
    canvas.drawRoundRect(cardRect, cornerRadius, cornerRadius, paint);
    canvas.restore();
  }

  public final void drawSeparator(Canvas canvas) {
    paint.setColor(separatorColor);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setStrokeWidth(separatorStrokeWidth);
    // The layout is symmetric: two cards and a gap sit on each side of margin, stroke, margin. So
    // the view's horizontal center is the middle of the separator slot.
    float x = getWidth() / 2f;
    canvas.drawLine(x, getHeight() / 2f - separatorLength / 2f, x, getHeight() / 2f + separatorLength / 2f, paint);
  }

  public final void drawHourTens(Canvas canvas) {
    float x = padding;
    drawCard(canvas, x);
    // HOUR_OF_DAY runs 0 to 23, so /10 and %10 give the two digits; for example, 9 gives 0 and 9.
    drawDigit(canvas, x, calendar.get(Calendar.HOUR_OF_DAY) / 10);
  }

  public final void drawHourOnes(Canvas canvas) {
    float x = padding + digitWidth + digitGap;
    drawCard(canvas, x);
    drawDigit(canvas, x, calendar.get(Calendar.HOUR_OF_DAY) % 10);
  }

  public final void drawMinuteTens(Canvas canvas) {
    // The offset skips both hour cards, their gap and the whole separator slot, in the same order
    // as the sum in onMeasure.
    float x = padding + digitWidth + digitGap + digitWidth + separatorMargin + separatorStrokeWidth + separatorMargin;
    drawCard(canvas, x);
    drawDigit(canvas, x, calendar.get(Calendar.MINUTE) / 10);
  }

  public final void drawMinuteOnes(Canvas canvas) {
    // This adds one more card and gap to the offset of the minute tens card.
    float x = padding + digitWidth + digitGap + digitWidth + separatorMargin + separatorStrokeWidth + separatorMargin + digitWidth + digitGap;
    drawCard(canvas, x);
    drawDigit(canvas, x, calendar.get(Calendar.MINUTE) % 10);
  }

  public final void drawDigit(Canvas canvas, float x, int num) {
    drawCard(canvas, x);

    String numText = String.valueOf(num);
    paint.setColor(digitColor);
    paint.setTextSize(digitTextSize);
    paint.setTypeface(Typeface.DEFAULT_BOLD);
    paint.getTextBounds(numText, 0, numText.length(), textBounds);
    // Subtracting textBounds.left and textBounds.bottom turns the glyph bounds into a baseline, so
    // the ink itself is centered on the card. For example, with left 2 and width 20 on a 42-wide
    // card at x, the text starts at x + 21 - 10 - 2 = x + 9.
    canvas.drawText(
        numText,
        digitWidth / 2f + x - textBounds.width() / 2f - textBounds.left,
        getHeight() / 2f + textBounds.height() / 2f - textBounds.bottom,
        paint);

    // When showTextBounds is set, the glyph box used for centering is outlined with the red stroke
    // paint.
    if (showTextBounds) {
      float left = x + digitWidth / 2f - textBounds.width() / 2f;
      float top = getHeight() / 2f - textBounds.height() / 2f;
      canvas.drawRect(left, top, left + textBounds.width(), top + textBounds.height(), borderPaint);
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    canvas.drawColor(0x05FFFFFF);
    // The calendar is refreshed on every draw, so the digits show the time at the moment of
    // drawing.
    calendar.setTimeInMillis(System.currentTimeMillis());

    drawHourTens(canvas);
    drawHourOnes(canvas);
    drawMinuteTens(canvas);
    drawMinuteOnes(canvas);
    drawSeparator(canvas);
  }
}
