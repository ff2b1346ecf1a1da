/*
 * Paints a background rectangle with per-corner radii and, centered on it, a row of lineCount
 * identical solid rectangles, lineGap apart, all taken from XML attributes. The constructor builds
 * both GradientDrawables. onSizeChanged sizes the background and works out the row offset that
 * onDraw uses. Every attribute defaults to 0, so when lineCount is unset no lines are drawn.
 */
package com.dalrario.kwik.sticker.time.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.dalrario.kwik.sticker.R;

public class RangeThumbView extends View {
  public GradientDrawable backgroundDrawable;
  public GradientDrawable thumbDrawable;
  public int thumbGap;
  public int thumbCount;
  public int thumbOffsetX;
  public int thumbOffsetY;

  public RangeThumbView(Context context) {
    this(context, null);
  }

  public RangeThumbView(Context context, AttributeSet attributeSet) {
    this(context, attributeSet, 0);
  }

  public RangeThumbView(Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
    TypedArray typedArray =
        context.obtainStyledAttributes(attributeSet, R.styleable.RangeThumbView);
    int bgColor = typedArray.getColor(R.styleable.RangeThumbView_bgColor, 0);
    int leftTopRadius = typedArray.getDimensionPixelOffset(R.styleable.RangeThumbView_bgLeftTopRadius, 0);
    int rightTopRadius = typedArray.getDimensionPixelOffset(R.styleable.RangeThumbView_bgRightTopRadius, 0);
    int rightBottomRadius = typedArray.getDimensionPixelOffset(R.styleable.RangeThumbView_bgRightBottomRadius, 0);
    int leftBottomRadius = typedArray.getDimensionPixelOffset(R.styleable.RangeThumbView_bgLeftBottomRadius, 0);
    int lineColor = typedArray.getColor(R.styleable.RangeThumbView_lineColor, 0);
    int lineWidth = typedArray.getDimensionPixelOffset(R.styleable.RangeThumbView_lineWidth, 0);
    int lineHeight = typedArray.getDimensionPixelOffset(R.styleable.RangeThumbView_lineHeight, 0);
    thumbGap = typedArray.getDimensionPixelOffset(R.styleable.RangeThumbView_lineGap, 0);
    thumbCount = typedArray.getInt(R.styleable.RangeThumbView_lineCount, 0);
    typedArray.recycle();
    backgroundDrawable = new GradientDrawable();
    // Shape 0 is GradientDrawable.RECTANGLE.
    backgroundDrawable.setShape(0);
    backgroundDrawable.setColor(bgColor);
    // Radii come in x,y pairs per corner, in the order top-left, top-right, bottom-right,
    // bottom-left; each corner uses one value for both axes.
    backgroundDrawable.setCornerRadii(
        new float[] {(float)leftTopRadius, (float)leftTopRadius, (float)rightTopRadius,
            (float)rightTopRadius, (float)rightBottomRadius, (float)rightBottomRadius,
            (float)leftBottomRadius, (float)leftBottomRadius});
    thumbDrawable = new GradientDrawable();
    thumbDrawable.setShape(0);
    thumbDrawable.setColor(lineColor);
    // setSize makes the intrinsic width and height equal lineWidth and lineHeight, which onDraw
    // uses to step and onSizeChanged uses to center.
    thumbDrawable.setSize(lineWidth, lineHeight);
    thumbDrawable.setBounds(0, 0, lineWidth, lineHeight);
  }

  public void onDraw(Canvas canvas) {
    // The background's bounds stay empty until the first onSizeChanged, so nothing shows before
    // then.
    backgroundDrawable.draw(canvas);
    canvas.save();
    canvas.translate(thumbOffsetX, thumbOffsetY);
    for (int i = 0; i < thumbCount; i++) {
      thumbDrawable.draw(canvas);
      // Each line is drawn at the current origin, then the canvas moves one line width plus the
      // gap; restore undoes every move.
      canvas.translate((thumbDrawable.getIntrinsicWidth() + thumbGap), 0.0F);
    }
    canvas.restore();
  }

  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    backgroundDrawable.setBounds(0, 0, w, h);
    // Center the row of lines inside the view.
    thumbOffsetX = (w - thumbDrawable.getIntrinsicWidth() * thumbCount -
        (thumbCount - 1) * thumbGap) / 2;
    thumbOffsetY = (h - thumbDrawable.getIntrinsicHeight()) / 2;
  }
}
