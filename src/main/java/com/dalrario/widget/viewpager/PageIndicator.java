/*
 * Dot size and gap scale with screen density, at a 3dp radius and 8dp between dot edges.
 * setItemCount changes the measured width, so it requests layout as well as a redraw, while
 * setPageIndex only redraws. onMeasure and onDraw share one row-width formula.
 */
package com.dalrario.widget.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a pager, one per page, centred; the dot of the current page is opaque and
 * the others are translucent.
 */
public class PageIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float dotSpacing;
    private int itemCount;
    private int pageIndex;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        dotRadius = 3 * density;
        dotSpacing = 8 * density;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = Math.max(itemCount, 0);
        // A negative count becomes 0, and a current index past the new end falls back to the first
        // dot. setPageIndex makes no such check, so an index outside 0..count-1 leaves every dot
        // translucent.
        if (pageIndex >= this.itemCount) {
            pageIndex = 0;
        }
        requestLayout();
        invalidate();
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 2: radius 6 and spacing 16, so three dots give 3*12 + 2*16 = 68 px
        // plus padding. The height is one dot diameter plus padding.
        int width = (int) Math.ceil(itemCount * 2 * dotRadius + Math.max(itemCount - 1, 0) * dotSpacing)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * dotRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemCount <= 0) {
            return;
        }
        float rowWidth = itemCount * 2 * dotRadius + (itemCount - 1) * dotSpacing;
        // The row is centred in the full view width, not the padded area, and x starts at the
        // first dot's centre.
        float x = (getWidth() - rowWidth) / 2 + dotRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < itemCount; i++) {
            paint.setColor(i == pageIndex ? Color.WHITE : 0x66FFFFFF);
            canvas.drawCircle(x, y, dotRadius, paint);
            x += 2 * dotRadius + dotSpacing;
        }
    }
}
