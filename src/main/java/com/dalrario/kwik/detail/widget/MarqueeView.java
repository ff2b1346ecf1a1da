/*
 * Scrolls one line of text leftward in an endless loop. setText pads the text, measures it with
 * the current paint and builds a linear, infinitely repeating animator that moves offset from 0 to
 * minus the text width every 6 s. The property setter invalidates the view, and onDraw tiles
 * copies from offset across the view. Text size and typeface must be set before setText, since the
 * width is measured only there, and the animator is built there but not started.
 */
package com.dalrario.kwik.detail.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.common.ui.DensityUtils;

public class MarqueeView extends View {
    /**
     * Lets ObjectAnimator write offset directly; every set triggers a redraw.
     */
    public static final Property<MarqueeView, Float> OFFSET_PROPERTY = new Property<MarqueeView, Float>(Float.class, null) {
        @Override
        public Float get(MarqueeView v) {
            return v.offset;
        }

        @Override
        public void set(MarqueeView v, Float value) {
            v.offset = value;
            v.invalidate();
        }
    };

    public ObjectAnimator animator;

    public Paint paint;

    public String text;

    public float textWidth;

    public float offset;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public float getLeftFadingEdgeStrength() {
        return DensityUtils.dpToPx(7.0F);
    }

    @Override
    public float getRightFadingEdgeStrength() {
        return DensityUtils.dpToPx(7.0F);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float offset = this.offset;
        // A zero width would keep offset from advancing and loop forever.
        if (!TextUtils.isEmpty(text) && textWidth != 0) {
            int parentWidth = getMeasuredWidth();
            final float centerY = getMeasuredHeight() / 2;
            // ascent is negative, so subtracting half of descent + ascent centres the glyphs on
            // the middle line.
            float baseY = centerY - (paint.descent() + paint.ascent()) / 2;
            // Example: width 300, textWidth 120 and offset −40 draw at −40, 80 and 200, so the
            // copies cover the view with no gap.
            while (offset < parentWidth) {
                canvas.drawText(text, offset, baseY, paint);
                offset += textWidth;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int modeHeight = View.MeasureSpec.getMode(heightMeasureSpec);
        if (modeHeight == View.MeasureSpec.UNSPECIFIED) {
            // With no height constraint, the height is the padding plus one line from ascent to
            // descent.
            int height = getPaddingTop() + getPaddingBottom() + ((int) (paint.descent() - paint.ascent()));

            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setText(CharSequence text) {
        // The four spaces separate repeats; a null argument becomes the text "null" plus the
        // spaces.
        this.text = text + "    ";
        textWidth = paint.measureText(this.text);
        if (animator != null) {
            // Cancelling first stops an old animator from still driving offset.
            animator.cancel();
            animator = null;
        }
        // After one full text width the next copy sits where the first began, so RESTART jumps
        // back with no visible jump.
        animator = ObjectAnimator.ofFloat(this, OFFSET_PROPERTY, 0f, -textWidth);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(6000);
    }

    public void setTextSize(int size) {
        paint.setTextSize(size);
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public void setTextColor(int color){
        paint.setColor(color);
    }

}
