/*
 * ConstraintLayout that clips its own drawing to a rounded rectangle the size of the view, with
 * the same radius on every corner. The radius comes from round_radius (default 5 px) or from
 * setRadius, which fills the radii array and redraws. onDraw rebuilds the path from the current
 * size on each pass.
 */
package com.dalrario.widget;

import com.dalrario.kwik.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public class RoundRectConstraintLayout extends ConstraintLayout {

  public RoundRectConstraintLayout(Context context) {
    this(context, null);
  }

  public RoundRectConstraintLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RoundRectConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(context, attrs);
  }

  @Override
  public void onDraw(Canvas canvas) {
    roundPath.reset();
    roundPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadii, Path.Direction.CW);
    // Adds anti-aliasing and bitmap filtering to the paints drawn through this canvas.
    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
    canvas.clipPath(roundPath);
    super.onDraw(canvas);
  }

  public void setRadius(float radius) {
    this.radius = radius;
    // Eight entries, an x and a y radius per corner, so every corner gets the same circular
    // radius.
    for (int i = 0; i < cornerRadii.length; i++) {
      cornerRadii[i] = radius;
    }
    invalidate();
  }

  public final void initAttributes(Context context, AttributeSet attrs) {
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundRectConstraintLayout);
    radius = typedArray.getDimensionPixelSize(R.styleable.RoundRectConstraintLayout_round_radius, 5);
    typedArray.recycle();
    setRadius(radius);
    // ViewGroups skip onDraw by default, so this enables it and lets the clip run.
    setWillNotDraw(false);
    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
  }

  public float radius = 0f;
  public float[] cornerRadii = new float[8];
  public Path roundPath = new Path();
}
