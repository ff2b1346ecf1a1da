/*
 * Sizes itself to a fixed aspect ratio by taking one side from the parent's measure spec and
 * deriving the other, then passing both sides to FrameLayout as exact sizes. The ratio and the
 * fixed side come from XML attributes (defaults 1 and 0), and setRatio changes the ratio at
 * runtime.
 */
package com.dalrario.widget;

import com.dalrario.kwik.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class AspectRatioLayout extends FrameLayout {

  public float aspectRatio;
  public int fixedSide;

  public AspectRatioLayout(@NonNull Context context) {
    this(context, null);
  }

  public AspectRatioLayout(@NonNull Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AspectRatioLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioLayout);
    aspectRatio = ta.getFloat(R.styleable.AspectRatioLayout_ratio, 1f);
    fixedSide = ta.getInt(R.styleable.AspectRatioLayout_fixed, 0);
    ta.recycle();
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // When fixedSide is 0 the width is kept and height = width × ratio, so 400 px with ratio 0.5
    // gives 200 px. Any other value keeps the height and sets width = height × ratio. The cast
    // truncates the result.
    if (fixedSide == 0) {
      int width = MeasureSpec.getSize(widthMeasureSpec);
      super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec((int) (width * aspectRatio), MeasureSpec.EXACTLY));
    } else {
      int height = MeasureSpec.getSize(heightMeasureSpec);
      super.onMeasure(MeasureSpec.makeMeasureSpec((int) (height * aspectRatio), MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
  }

  public void setRatio(float ratio) {
    aspectRatio = ratio;
    // A layout pass is requested only once the view has a parent. A detached view picks up the new
    // ratio on its next measure anyway.
    if (getParent() != null) {
      requestLayout();
    }
  }
}
