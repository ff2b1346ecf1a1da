/*
 * Draws a fixed-size round progress indicator: a translucent filled disc with a stroked arc on top
 * that grows clockwise from twelve o'clock. The disc and arc geometry come from static dimension
 * values, not from the view's measured size. setProgress stores a fraction and invalidates, so the
 * next onDraw redraws the arc.
 */
package com.dalrario.kwik.floatingwindow.floatwidget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.common.ui.ResourceUtils;

import com.dalrario.kwik.floatingwindow.R;

public class CircularProgressBar extends View {
  /**
   * Half the configured diameter, using integer division, so an odd diameter such as 45 gives 22.
   */
  public static final int RADIUS = ResourceUtils.getDimensionPixelSize(R.dimen.float_widget_progress_diameter) / 2;
  public static final int STROKE_WIDTH = ResourceUtils.getDimensionPixelSize(R.dimen.float_widget_progress_stroke_width);

  public final RectF arcBounds;
  public final Paint backgroundPaint = new Paint();
  public final Paint progressPaint = new Paint();
  public float progress = 0.0f;

  public CircularProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    backgroundPaint.setColor(ResourceUtils.getColor(R.color.color_000000_alpha_50));
    backgroundPaint.setDither(true);
    backgroundPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    backgroundPaint.setAntiAlias(true);

    progressPaint.setColor(ResourceUtils.getColor(R.color.c_e6d827));
    progressPaint.setDither(true);
    progressPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    progressPaint.setAntiAlias(true);
    progressPaint.setStrokeWidth(STROKE_WIDTH);
    progressPaint.setStyle(Paint.Style.STROKE);

    // Inset by half the stroke because the stroke is centered on the arc's path, which keeps it
    // inside the disc's square; e.g. a 40px diameter with a 4px stroke gives bounds from 2 to 38.
    arcBounds = new RectF(
        STROKE_WIDTH / 2,
        STROKE_WIDTH / 2,
        RADIUS * 2 - STROKE_WIDTH / 2,
        RADIUS * 2 - STROKE_WIDTH / 2);
  }

  public CircularProgressBar(Context context) {
    this(context, null);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.drawCircle(RADIUS, RADIUS, RADIUS, backgroundPaint);
    // A start angle of -90 is twelve o'clock, and the sweep scales the fraction to degrees, so
    // 0.25 draws a quarter turn and 1 draws the full ring.
    canvas.drawArc(arcBounds, -90, progress * 360, false, progressPaint);
  }

  /**
   * Stores the value as given, with no clamping, and invalidates so the arc is redrawn.
   */
  public void setProgress(float progress) {
    this.progress = progress;
    invalidate();
  }
}
