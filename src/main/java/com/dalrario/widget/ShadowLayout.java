/*
 * Wraps one child and paints a blurred, offset rounded-rectangle shadow beneath it. onMeasure
 * grows the layout by blur radius plus absolute offset on each edge set in shadowEdgeFlags.
 * onLayout moves the child right and down by the same amount for the left and top edges.
 * dispatchDraw draws the shadow in the child's bounds and transform before drawing the child. A
 * shadowColor of Color.TRANSPARENT returns all three to plain FrameLayout behaviour, and each
 * setter triggers both a new layout and a redraw.
 */
package com.dalrario.widget;

import com.dalrario.kwik.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

  // 阴影所在边的标志位
  private static final int EDGE_LEFT = 1;
  private static final int EDGE_TOP = 2;
  private static final int EDGE_RIGHT = 4;
  private static final int EDGE_BOTTOM = 8;

  /**
   * Carries the shadow layer for the rounded rectangle drawn in dispatchDraw, and is also the
   * paint handed to setLayerType.
   */
  public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Reused on every draw so dispatchDraw allocates nothing.
   */
  public final RectF shadowRect = new RectF();
  public int shadowColor;
  public float shadowBlurRadius;
  public float shadowCornerRadius;
  public float shadowOffsetX;
  public float shadowOffsetY;
  public int shadowEdgeFlags;

  public ShadowLayout(Context context) {
    this(context, null);
  }

  public ShadowLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // 读取自定义属性
    TypedArray array =
        context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
    // A missing attribute yields 0, which equals Color.TRANSPARENT and turns off the custom draw,
    // measure and layout.
    shadowColor =
        array.getColor(R.styleable.ShadowLayout_shadow_color, 0);

    shadowBlurRadius = array.getDimension(
        R.styleable.ShadowLayout_shadow_blur_radius, 0);
    // Negative radii from XML are clamped to 0 here and below; values passed to the setters are
    // stored without this check.
    if (shadowBlurRadius < 0) {
      shadowBlurRadius = 0;
    }

    shadowCornerRadius = array.getDimension(
        R.styleable.ShadowLayout_shadow_corner_radius, 0);
    if (shadowCornerRadius < 0) {
      shadowCornerRadius = 0;
    }

    shadowOffsetX = array.getDimension(
        R.styleable.ShadowLayout_shadow_offset_x, 0);
    shadowOffsetY =
        array.getDimension(R.styleable.ShadowLayout_shadow_offset_y, 0);
    shadowEdgeFlags =
        array.getInt(R.styleable.ShadowLayout_shadow_edge_flag,
            EDGE_LEFT | EDGE_TOP | EDGE_RIGHT | EDGE_BOTTOM);
    array.recycle();
    // 关闭 GPU 硬件加速，开启软件渲染
    setLayerType(View.LAYER_TYPE_SOFTWARE, shadowPaint);
  }

  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    // ViewGroup's addView overloads end in this three-argument form, so inflation and code both
    // pass through here, and a second child throws.
    if (getChildCount() > 0) {
      throw new IllegalStateException(
          "ShadowLayout can host only one direct child");
    }
    super.addView(child, index, params);
  }

  @Override
  public void dispatchDraw(Canvas canvas) {
    // Without a shadow colour, or with a child that is INVISIBLE or GONE, only the children are
    // drawn.
    if (shadowColor == Color.TRANSPARENT) {
      super.dispatchDraw(canvas);
      return;
    }
    final View child = getChildAt(0);
    if (child == null || child.getVisibility() != View.VISIBLE) {
      super.dispatchDraw(canvas);
      return;
    }
    // 设置阴影 Paint
    shadowPaint.setShadowLayer(shadowBlurRadius, shadowOffsetX,
        shadowOffsetY, shadowColor);
    canvas.save();
    // Translating to the child's corner and applying its matrix puts the canvas in the child's own
    // space, so the shadow follows the child's translation, scale and rotation; the extra 1px
    // moves it inside the child's edge.
    canvas.translate(child.getLeft() + 1, child.getTop() + 1);
    canvas.concat(child.getMatrix());
    // 使用 shadowRect，减小 width 和 height，使阴影完整
    shadowRect.set(0, 0, child.getWidth() - 2, child.getHeight() - 2);
    // Example: a 200x80 child gets a 198x78 rectangle at (1,1) in child space, 1px inside each
    // edge; blur and offset come from the shadow layer set above.
    canvas
        .drawRoundRect(shadowRect, shadowCornerRadius, shadowCornerRadius
            , shadowPaint);
    // The canvas is restored before super.dispatchDraw, so the child is drawn untransformed and on
    // top of the shadow.
    canvas.restore();
    // 调用 super.dispatchDraw() 绘制 child
    super.dispatchDraw(canvas);
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right,
                          int bottom) {
    if (shadowColor == Color.TRANSPARENT) { // 无阴影
      super.onLayout(changed, left, top, right, bottom);
      return;
    }
    final View child = getChildAt(0);
    if (child == null) {
      return;
    }
    final FrameLayout.LayoutParams layoutParams =
        (LayoutParams) child.getLayoutParams();
    // The child is placed from the top-left; a flagged edge adds blur plus absolute offset,
    // truncated to int by the compound assignment. Example: padding 4, margin 2, blur 6, offsetX
    // -3 gives l = 4 + 2 + 6 + 3 = 15.
    int l = getPaddingLeft() + layoutParams.leftMargin;
    if ((shadowEdgeFlags & EDGE_LEFT) != 0) {
      l += shadowBlurRadius +
          Math.abs(shadowOffsetX);
    }
    int t = getPaddingTop() + layoutParams.topMargin;
    if ((shadowEdgeFlags & EDGE_TOP) != 0) {
      t += shadowBlurRadius +
          Math.abs(shadowOffsetY);
    }
    // Space for the right and bottom shadow is not handled here; it comes from the extra size
    // added in onMeasure.
    child.layout(l, t, l + child.getMeasuredWidth(),
        t + child.getMeasuredHeight());
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (shadowColor == Color.TRANSPARENT) { // 无阴影
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }
    final View child = getChildAt(0);
    if (child == null || child.getVisibility() == View.GONE) { // 没有可见的 child
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }
    // Each flagged edge reserves blur plus the absolute offset on its axis, so a negative offset
    // reserves as much as a positive one. Example: blur 8, offsetY 4, top and bottom flagged gives
    // extraHeight 24.
    float extraWidth = 0;
    if ((shadowEdgeFlags & EDGE_LEFT) != 0) {
      extraWidth += shadowBlurRadius +
          Math.abs(shadowOffsetX);
    }
    if ((shadowEdgeFlags & EDGE_RIGHT) != 0) {
      extraWidth += shadowBlurRadius +
          Math.abs(shadowOffsetX);
    }
    float extraHeight = 0;
    if ((shadowEdgeFlags & EDGE_TOP) != 0) {
      extraHeight += shadowBlurRadius +
          Math.abs(shadowOffsetY);
    }
    if ((shadowEdgeFlags & EDGE_BOTTOM) != 0) {
      extraHeight += shadowBlurRadius + Math.abs(shadowOffsetY);
    }
    // Passing the extras as used space reduces what the child may take by the shadow area, on top
    // of padding and margins; the casts drop fractions, so 7.5 becomes 7.
    measureChildWithMargins(child, widthMeasureSpec,
        (int) extraWidth, heightMeasureSpec, (int) extraHeight);
    final LayoutParams childParams =
        (LayoutParams) child.getLayoutParams();
    // 计算自身的 width、height，考虑到外间距(Margin)与内间距(Padding)
    final int width = child.getMeasuredWidth() + childParams.leftMargin +
        childParams.rightMargin + getPaddingLeft() + getPaddingRight() +
        (int) extraWidth;
    // The layout's own size is built up from the child's measured size and set as-is, not resolved
    // against the incoming specs.
    final int height =
        child.getMeasuredHeight() + childParams.topMargin + childParams.bottomMargin + getPaddingTop() + getPaddingBottom() + (int) extraHeight;
    //设置 view 的 width、height
    setMeasuredDimension(width, height);
  }

  /**
   * 设置阴影及自身
   * 圆角半径
   */
  public void setShadowCornerRadius(float shadowCornerRadius) {
    // Stored without the constructor's clamp to 0.
    this.shadowCornerRadius = shadowCornerRadius;
    requestLayout();
    invalidate();
  }

  /**
   * 设置阴影模糊半径
   */
  public void setShadowBlurRadius(float shadowBlurRadius) {
    // Blur feeds the edge extras used by onMeasure and onLayout, so a layout pass is requested as
    // well as a redraw.
    this.shadowBlurRadius = shadowBlurRadius;
    requestLayout();
    invalidate();
  }

  /**
   * 设置阴影颜色 (注意：此处阴影颜色需带有透明度)
   */
  public void setShadowColor(int shadowColor) {
    // Switching to or from Color.TRANSPARENT turns the custom measure and layout on or off, so a
    // redraw alone would not be enough.
    this.shadowColor = shadowColor;
    requestLayout();
    invalidate();
  }

  /**
   * 设置阴影绘制位置 X 轴偏移量
   */
  public void setShadowOffsetX(float shadowOffsetX) {
    // The absolute X offset is part of the left and right extras, so the size and child position
    // change.
    this.shadowOffsetX = shadowOffsetX;
    requestLayout();
    invalidate();
  }

  /**
   * 设置阴影绘制位置 Y 轴偏移量
   */
  public void setShadowOffsetY(float shadowOffsetY) {
    // As with X, the absolute Y offset changes the top and bottom extras.
    this.shadowOffsetY = shadowOffsetY;
    requestLayout();
    invalidate();
  }
}
