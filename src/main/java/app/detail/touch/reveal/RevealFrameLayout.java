/*
 * Draws its children only inside a white mask, combined with SRC_IN so child pixels survive only
 * where the mask was painted. At progress 0 or below, the mask is a circle touching the left and
 * bottom edges; above that, it is a pill whose right edge grows from the view's height toward its
 * full width as progress approaches 1.
 */
package app.detail.touch.reveal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class RevealFrameLayout extends FrameLayout {
  public final Paint srcPaint = new Paint();
  public final Paint maskPaint = new Paint();
  public final RectF bounds = new RectF();

  public float centerX = 0;
  public float centerY = 0;
  public float radius = 0;

  public float roundRadius = 0;
  public float progress = 0f;
  public float right;
  public float bottom;

  public final void initPaints() {
    srcPaint.setAntiAlias(true);
    srcPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

    maskPaint.setAntiAlias(true);
    maskPaint.setColor(Color.WHITE);
  }

  public RevealFrameLayout(@NonNull Context context) {
    super(context);
    initPaints();
  }

  public RevealFrameLayout(@NonNull Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaints();
  }

  public RevealFrameLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaints();
  }

  @Override
  public void draw(Canvas canvas) {
    // Nothing, children included, is drawn until setMinRadius gives a positive radius and a layout
    // has set roundRadius.
    if (radius <= 0 || roundRadius <= 0) {
      return;
    }

    // Draw the mask shape first, then the children clipped to it via SRC_IN.
    canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
    if (progress <= 0) {
      canvas.drawCircle(centerX, centerY, radius, maskPaint);
    } else {
      // Starting at -roundRadius pushes the left rounded cap off the canvas, which leaves a
      // straight left edge.
      canvas.drawRoundRect(-roundRadius, 0, right, bottom, roundRadius, roundRadius, maskPaint);
    }

    canvas.saveLayer(bounds, srcPaint, Canvas.ALL_SAVE_FLAG);
    super.draw(canvas);
    canvas.restore();
    canvas.restore();
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    bounds.set(0, 0, getWidth(), getHeight());
    if (roundRadius <= 0) {
      // Runs only while roundRadius is unset, so later height changes keep the first values;
      // centerY uses whatever radius was set at that time.
      roundRadius = getHeight() / 2f;

      centerY = getHeight() - radius;
      this.bottom = getHeight();
      invalidate();
    }
  }

  public void setMinRadius(float radius) {
    this.radius = radius;
    centerX = radius;
    invalidate();
  }

  public void setProgress(float progress) {
    this.progress = progress;
    // With width 300, height 100 and progress 0.5, right = 100 + 200 × 0.5 = 200.
    this.right = getHeight() + (getWidth() - getHeight()) * progress;
    invalidate();
  }
}
