package com.dalrario.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's list view: it can draw a shadow under its top edge (moved down by a given offset,
 * for a bar laid over the list) while the list is scrolled away from its top, and its scrolling
 * can be turned off, e.g. for a preview that only shows its first items.
 */
public class CustomRecyclerView extends RecyclerView {

    public boolean showTopShadowWhenScroll = true;
    public float topShadowTranslateY;
    public boolean scrollEnabled = true;
    public final Paint shadowPaint = new Paint();
    public final int shadowHeight;

    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        shadowHeight = Math.round(4 * context.getResources().getDisplayMetrics().density);
        shadowPaint.setShader(new LinearGradient(0, 0, 0, shadowHeight, 0x33000000, 0x00000000,
                Shader.TileMode.CLAMP));
    }

    public void setShowTopShadowWhenScroll(boolean show) {
        if (showTopShadowWhenScroll != show) {
            showTopShadowWhenScroll = show;
            invalidate();
        }
    }

    public void setTopShadowTranslateY(float translateY) {
        if (topShadowTranslateY != translateY) {
            topShadowTranslateY = translateY;
            invalidate();
        }
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (showTopShadowWhenScroll && canScrollVertically(-1)) {
            canvas.save();
            canvas.translate(0, topShadowTranslateY);
            canvas.drawRect(0, 0, getWidth(), shadowHeight, shadowPaint);
            canvas.restore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return scrollEnabled && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return scrollEnabled && super.onTouchEvent(e);
    }
}
