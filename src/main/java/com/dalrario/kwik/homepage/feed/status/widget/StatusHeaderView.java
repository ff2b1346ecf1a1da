/*
 * Image view that draws a thin ring over its picture after the superclass has drawn it. When the
 * view is selected, the ring is four 82-degree arcs in the selected tab color; otherwise it is a
 * full circle in the normal color. The paint is created on the first draw and reused afterwards.
 */
package com.dalrario.kwik.homepage.feed.status.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import app.common.ui.ResourceUtils;
import app.common.ui.DensityUtils;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.image.KwaiImageView;

public class StatusHeaderView extends KwaiImageView {
  public static final int SELECTED_TEXT_COLOR = ResourceUtils.getColor(R.color.home_tab_text_color_selected);
  public static final int NORMAL_TEXT_COLOR = ResourceUtils.getColor(R.color.home_tab_text_color_normal);
  public static final float RING_STROKE_WIDTH = DensityUtils.dpToPx(1.5f);
  public Paint ringPaint;

  public RectF ringBounds = new RectF();

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Created once and then kept; its color is set again on every draw because the selection state
    // can change between draws.
    if (ringPaint == null) {
      ringPaint = new Paint();
      ringPaint.setAntiAlias(true);
      ringPaint.setDither(true);
      ringPaint.setStrokeCap(Paint.Cap.ROUND);
      ringPaint.setStrokeWidth(RING_STROKE_WIDTH);
      ringPaint.setStyle(Paint.Style.STROKE);
    }

    int w = getWidth();
    int h = getHeight();
    float cx = w / 2.0f;
    float cy = h / 2.0f;
    // Half the smaller side minus half the stroke keeps the stroke inside the view; e.g. a 48x40
    // view with a 3px stroke gives 20 - 1.5 = 18.5.
    float radius = Math.min(w, h) / 2.0f - RING_STROKE_WIDTH / 2.0f;

    if (isSelected()) {
      ringPaint.setColor(SELECTED_TEXT_COLOR);

      // Selected arcs use the whole view rectangle inset by half the stroke, so a non-square view
      // gets elliptical arcs, while the unselected circle stays round.
      ringBounds.set(0.0f, 0.0f, w, h);
      ringBounds.inset(RING_STROKE_WIDTH / 2.0f, RING_STROKE_WIDTH / 2.0f);
      for (int i = 0; i < 4; i++) {
        // Arc i starts at 4 + 90i degrees, where 0 is three o'clock, and sweeps 82 degrees,
        // leaving 8-degree gaps centered on 0, 90, 180 and 270.
        canvas.drawArc(ringBounds, 4 + 90 * i, 82, false, ringPaint);
      }
    } else {
      ringPaint.setColor(NORMAL_TEXT_COLOR);
      canvas.drawCircle(cx, cy, radius, ringPaint);
    }
  }

  public StatusHeaderView(Context context, com.facebook.drawee.generic.GenericDraweeHierarchy imageOptions) {
    super(context, imageOptions);
  }

  public StatusHeaderView(Context context) {
    super(context);
  }

  public StatusHeaderView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public StatusHeaderView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
}
