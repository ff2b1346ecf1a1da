/*
 * Fits a single child into whatever space this frame gets by centring it and scaling it uniformly.
 * onMeasure measures child 0 at its explicit pixel size, or unconstrained when its layout width or
 * height is not positive, and sizes this view from that result. onLayout then places the child at
 * its natural measured size in the middle of the padded content area. It sets one scale factor on
 * both axes so the child fills the area on its tighter axis. Only the child at index 0 is measured
 * or positioned.
 */
package com.dalrario.kwik.sticker.icon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * onMeasure()  store the minimum measure size, must < the real size if view.onMeasure().
 * onLayout()   set the scale value, make it can show all content.
 * side effect:
 * normal view always show the bounds,
 * if use,need set the view's layout param, width = wrap_content, height = wrap_content
 */
public class ScaleLayout extends FrameLayout {
    public ScaleLayout(@NonNull Context context) {
        this(context, null);
    }

    public ScaleLayout(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only the first child is handled; with no child, nothing is laid out or scaled.
        View child = getChildAt(0);
        if (child == null) {
            return;
        }
        // Content area inside the padding; the child is centred and scaled against this size, not
        // the full view size.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Left edge goes negative when the child is wider than the area, e.g. content width 100
        // and child 200 gives -50 plus left padding.
        int itemLeft = (width - child.getMeasuredWidth()) / 2 + getPaddingLeft();
        int itemtop = (height - child.getMeasuredHeight()) / 2 + getPaddingTop();
        int itemWidth = child.getMeasuredWidth() + itemLeft;
        int itemHeight = child.getMeasuredHeight() + itemtop;
        child.layout(itemLeft, itemtop, itemWidth, itemHeight);
        // The divisor equals the child's measured width, so the ratio is available space over
        // natural size.
        float scaleX = width * 1f / (itemWidth - itemLeft);
        float scaleY = height * 1f / (itemHeight - itemtop);
        // Example: area 100x100 and child 200x100 gives scaleX 0.5 and scaleY 1, so 0.5 is used.
        // Since the default pivot is the view centre, the shrunken child stays centred. A 50x50
        // child in the same area gets scale 2 and is enlarged.
        float scale = Math.min(scaleX, scaleY);
        child.setScaleX(scale);
        child.setScaleY(scale);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = getChildAt(0);
        if (child == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        } else {
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int childWidthMeasureSpec;
            // Only a positive explicit pixel size is enforced; MATCH_PARENT and WRAP_CONTENT are
            // negative constants, so they fall through to an unconstrained measure.
            if (lp.width > 0) {
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            } else {
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            int childHeightMeasureSpec;
            if (lp.height > 0) {
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else {
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }

        // getDefaultSize returns the smaller of spec size and child size only under UNSPECIFIED.
        // Under AT_MOST or EXACTLY it returns the spec size itself, so the child's size matters
        // for this view's own size only when unconstrained.
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(
                getDefaultSize(Math.min(widthSpecSize, child.getMeasuredWidth()), widthMeasureSpec),
                getDefaultSize(Math.min(heightSpecSize, child.getMeasuredHeight()), heightMeasureSpec));
    }
}
