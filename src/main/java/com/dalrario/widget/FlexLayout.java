/*
 * Places children left to right in rows, wrapping to a new row when the next child would reach the
 * right edge. Horizontal and vertical gaps come from XML or from the setters. onMeasure does all
 * the positioning: it measures the children, computes each child's rectangle and stores it in the
 * child's FlexLayoutParams. onLayout then only applies the stored rectangles. Every child must
 * carry FlexLayoutParams; the generate methods ensure this by converting other params while
 * keeping margins and gravity.
 */
package com.dalrario.widget;

import com.dalrario.kwik.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.util2.ScreenSize;

public class FlexLayout extends FrameLayout {

  public int horizontalInterval;
  public int verticalInterval;

  public FlexLayout(Context context) {
    this(context, null);
  }

  public FlexLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FlexLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FlexLayout);
    // The gaps are in pixels, truncated to int, and default to 0.
    horizontalInterval = (int) ta.getDimension(R.styleable.FlexLayout_horizontal_gap, 0);
    verticalInterval = (int) ta.getDimension(R.styleable.FlexLayout_vertical_gap, 0);
    ta.recycle();
  }

  @Override
  public android.widget.FrameLayout.LayoutParams generateDefaultLayoutParams() {
    return new FlexLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
  }

  @Override
  public android.widget.FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new FlexLayoutParams(getContext(), attrs);
  }

  @Override
  protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
    // Rejecting other param types makes ViewGroup convert them through
    // generateLayoutParams(ViewGroup.LayoutParams), which keeps the casts in onLayout and
    // onMeasure valid.
    return p instanceof FlexLayoutParams;
  }

  @Override
  protected android.widget.FrameLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
    FlexLayoutParams lp = new FlexLayoutParams(p.width, p.height);
    if (p instanceof ViewGroup.MarginLayoutParams) {
      ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) p;
      lp.setMargins(mp.leftMargin, mp.topMargin, mp.rightMargin, mp.bottomMargin);
    }
    if (p instanceof android.widget.FrameLayout.LayoutParams) {
      lp.gravity = ((android.widget.FrameLayout.LayoutParams) p).gravity;
    }
    return lp;
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      FlexLayoutParams lp = (FlexLayoutParams) child.getLayoutParams();
      // The rectangles already include padding and margins, and they are relative to this view, so
      // the left and top arguments are not needed.
      child.layout(lp.left, lp.top, lp.right, lp.bottom);
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Children are measured against the parent's full spec; the gaps and row positions do not
    // limit the size a child gets.
    measureChildren(widthMeasureSpec, heightMeasureSpec);

    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

    int childLeftOffset = getPaddingLeft();
    int childTopOffset = getPaddingTop();
    int rowMaxHeight = 0;
    int maxHeight = 0;

    int childCount = getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);

      if (child.getVisibility() == GONE) {
        continue;
      }

      FlexLayoutParams lp = (FlexLayoutParams) child.getLayoutParams();

      // wrap to the next row when the child does not fit
      if (widthSpecMode != MeasureSpec.UNSPECIFIED && childLeftOffset > getPaddingLeft()
          && childLeftOffset + lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin + getPaddingRight() >= widthSize) {
        childLeftOffset = getPaddingLeft();
        // The next row starts below the tallest child of this row (margins included), plus the
        // vertical gap.
        childTopOffset += rowMaxHeight + verticalInterval;
        rowMaxHeight = 0;
      }

      // The stored coordinates already include the padding and the left and top margins.
      lp.left = childLeftOffset + lp.leftMargin;
      lp.top = childTopOffset + lp.topMargin;
      lp.right = lp.left + child.getMeasuredWidth();
      lp.bottom = lp.top + child.getMeasuredHeight();

      rowMaxHeight = Math.max(rowMaxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);

      // The horizontal gap is added after every child, so it counts toward the next wrap test.
      childLeftOffset += lp.leftMargin + lp.rightMargin + child.getMeasuredWidth() + horizontalInterval;

      // Tracks the lowest bottom edge including its margin, which sets the height when the height
      // spec is not exact.
      maxHeight = Math.max(maxHeight, lp.bottom + lp.bottomMargin);
    }

    // A non-exact width takes the screen width, capped by an at-most spec, while wrapping above
    // still used the spec size. A non-exact height is the lowest child bottom plus bottom padding.
    setMeasuredDimension(widthSpecMode == MeasureSpec.EXACTLY ? widthSize
        : widthSpecMode == MeasureSpec.AT_MOST ? Math.min(widthSize, ScreenSize.getScreenWidth())
        : ScreenSize.getScreenWidth(),
        heightSpecMode == MeasureSpec.EXACTLY ? heightSize : maxHeight + getPaddingBottom());
  }

  public void setHorizontalInterval(int horizontalInterval) {
    this.horizontalInterval = horizontalInterval;
  }

  public void setVerticalInterval(int verticalInterval) {
    this.verticalInterval = verticalInterval;
  }

  /**
   * left, top, right and bottom are outputs written by onMeasure and read by onLayout; they are
   * not read from XML.
   */
  public static class FlexLayoutParams extends LayoutParams {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public FlexLayoutParams(int width, int height) {
      super(width, height);
    }

    public FlexLayoutParams(Context context, AttributeSet attrs) {
      super(context, attrs);
    }
  }
}
