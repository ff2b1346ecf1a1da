/*
 * Draws a date badge: a rounded outline, the day of month large on the left, and the month name
 * stacked over the year on the right, with a dashed vertical divider between them. The size is
 * fixed by constants, and every position is a dp value shifted by borderWidth. Each onDraw loads
 * the inherited calendar with the current time and draws the border, date, month, year and
 * divider, in that order. strokePaint is shared. drawBorder sets it to STROKE and drawDate
 * switches it to FILL, and drawMonth and drawYear rely on that FILL, so the call order matters.
 */
package com.dalrario.kwik.sticker.icon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.dalrario.kwik.sticker.R;

import java.util.Calendar;

import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.sticker.clock.ClockView;

public class DateStickerView1 extends ClockView {

  // region 颜色
  public static final String[] monthNames = new String[]{
      "Jan.", "Feb.", "Mar.", "Apr.", "May.", "Jun.",
      "Jul.", "Aug.", "Sep.", "Oct.", "Nov.", "Dec."
  };
  public static final int textColor = ResourceUtils.getColor2(R.color.color_ffffff);
  // endregion

  // region 尺寸
  public static final int borderWidth = DensityUtils.dpToPx(1f);
  /**
   * borderWidth is added on both sides, so the content keeps the inner dp size while the outline
   * stays inside the view.
   */
  public static final int width = DensityUtils.dpToPx(120f) + borderWidth * 2;
  public static final int height = DensityUtils.dpToPx(62f) + borderWidth * 2;
  public static final int dateTextSize = DensityUtils.dpToPx(40f);
  public static final int monthTextSize = DensityUtils.dpToPx(14f);
  public static final int cornerRadius = DensityUtils.dpToPx(8.5f);
  public static final int strokeWidth = DensityUtils.dpToPx(2f);
  public static final int dashStrokeWidth = DensityUtils.dpToPx(1f);
  public static final int dividerX = DensityUtils.dpToPx(67f) + borderWidth;
  public static final int dividerHalfLength = DensityUtils.dpToPx(38f);
  public static final int dateCenterX = DensityUtils.dpToPx(38f) + borderWidth;
  public static final int monthCenterX = DensityUtils.dpToPx(88f) + borderWidth;
  public static final int monthCenterY = DensityUtils.dpToPx(22f) + borderWidth;
  public static final int yearCenterX = DensityUtils.dpToPx(90f) + borderWidth;
  public static final int yearCenterY = DensityUtils.dpToPx(40f) + borderWidth;
  // endregion

  public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final RectF borderRect = new RectF();
  public final Rect textBounds = new Rect();
  /**
   * The dashes are 2 dp on and 2 dp off, starting at phase 0.
   */
  public final DashPathEffect dashEffect = new DashPathEffect(new float[]{
      DensityUtils.dpToPx(2f), DensityUtils.dpToPx(2f)
  }, 0);
  public final Path dividerPath = new Path();

  public DateStickerView1(Context context) {
    this(context, null);
  }

  public DateStickerView1(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DateStickerView1(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(width, height);
  }

  public final void drawBorder(Canvas canvas) {
    strokePaint.setColor(textColor);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeWidth(strokeWidth);
    // A stroke is centered on its path, so insetting by borderWidth plus half the stroke keeps the
    // whole line inside the view. For example, a 2 px stroke with a 1 px border starts its path at
    // 2.
    float right = width - borderWidth - strokeWidth / 2f;
    float bottom = height - borderWidth - strokeWidth / 2f;
    // The left and top use the same inset as the right and bottom, so the outline is symmetric.
    borderRect.set(borderWidth + strokeWidth / 2f, borderWidth + strokeWidth / 2f, right, bottom);
    canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, strokePaint);
  }

  public final void drawDate(Canvas canvas) {
    String text = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
    strokePaint.setStyle(Paint.Style.FILL);
    strokePaint.setTextSize(dateTextSize);
    strokePaint.setTypeface(Typeface.DEFAULT_BOLD);
    strokePaint.getTextBounds(text, 0, text.length(), textBounds);
    // This centers the glyph ink on dateCenterX and on the view's vertical middle. Subtracting
    // textBounds.left and textBounds.bottom converts the ink box into baseline coordinates.
    canvas.drawText(
        text,
        dateCenterX - textBounds.width() / 2f - textBounds.left,
        height / 2f + textBounds.height() / 2f - textBounds.bottom,
        strokePaint
    );
  }

  public final void drawMonth(Canvas canvas) {
    // Calendar.MONTH is 0-based, with January at 0, which matches the array index directly.
    String text = monthNames[calendar.get(Calendar.MONTH)];
    strokePaint.setTextSize(monthTextSize);
    strokePaint.setTypeface(Typeface.DEFAULT);
    strokePaint.getTextBounds(text, 0, text.length(), textBounds);
    canvas.drawText(
        text,
        monthCenterX - textBounds.width() / 2f - textBounds.left,
        monthCenterY + textBounds.height() / 2f - textBounds.bottom,
        strokePaint
    );
  }

  public final void drawYear(Canvas canvas) {
    String text = String.valueOf(calendar.get(Calendar.YEAR));
    // The year is drawn at the month's text size and regular weight, so it reads as a second small
    // line under the month.
    strokePaint.setTextSize(monthTextSize);
    strokePaint.setTypeface(Typeface.DEFAULT);
    strokePaint.getTextBounds(text, 0, text.length(), textBounds);
    canvas.drawText(
        text,
        yearCenterX - textBounds.width() / 2f - textBounds.left,
        yearCenterY + textBounds.height() / 2f - textBounds.bottom,
        strokePaint
    );
  }

  public final void drawDivider(Canvas canvas) {
    dashPaint.setColor(textColor);
    dashPaint.setStyle(Paint.Style.STROKE);
    dashPaint.setStrokeWidth(dashStrokeWidth);
    dashPaint.setPathEffect(dashEffect);
    // dividerHalfLength is halved again here, so the line's total length equals dividerHalfLength,
    // centered on the view's vertical middle.
    float start = getHeight() / 2f - dividerHalfLength / 2f;
    float end = getHeight() / 2f + dividerHalfLength / 2f;
    // The path is reused on every draw; without the reset, each frame would append another segment
    // to it.
    dividerPath.reset();
    dividerPath.moveTo(dividerX, start);
    dividerPath.lineTo(dividerX, end);
    canvas.drawPath(dividerPath, dashPaint);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    calendar.setTimeInMillis(System.currentTimeMillis());

    drawBorder(canvas);
    drawDate(canvas);
    drawMonth(canvas);
    drawYear(canvas);
    drawDivider(canvas);
  }
}
