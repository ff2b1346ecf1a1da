/*
 * Draws a looping loading bar: a full background rectangle under a centred foreground bar that
 * widens from the middle to full width and fades out as progress runs from 0 to 100 over 800 ms,
 * restarting at each end. The animator's update listener writes progress and requests a redraw,
 * and onDraw reads it. While paused is true nothing is drawn and setVisibility forces GONE, so
 * paused must be false before the view can be shown.
 */
package com.dalrario.kwik.detail.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dalrario.kwik.detail.R;

public class LineLoadingView extends View {
    /**
     * Read from the isPaused attribute, defaulting to true when it is absent or when no attributes
     * are given.
     */
    public boolean paused = true;

    public Paint foregroundPaint;

    public Paint backgroundPaint;

    public int loadingColor = Color.WHITE;

    public int loadingBackgroundColor = Color.BLACK;

    public ValueAnimator animator = ValueAnimator.ofInt(0, 100);

    public int progress = 0;

    public LineLoadingView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public LineLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public LineLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public LineLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    public boolean getStatus() {
        return this.paused;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paused) {
            return;
        }
        // The cube root makes the bar grow quickly early on: progress 27 gives p ≈ 0.65, so the
        // bar spans about 65% of the width at alpha about 90.
        float p = (float) Math.pow(progress / 100f, 1/3f);
        float w = getWidth();

        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
        foregroundPaint.setAlpha((int) ((1 - p) * 255));
        // Each side is inset by w(1 − p)/2, which keeps the bar centred; at p = 1 it fills the
        // width with alpha 0.
        canvas.drawRect(
                (w * (1 - p))/2,
                0,
                getWidth() - (w * (1 - p))/2,
                getHeight(),
                foregroundPaint
        );

        if (progress >= 100) {
            // Posted rather than run inside onDraw; end() then start() restarts the animator from
            // 0 for the next cycle.
            postDelayed(() -> {
                animator.end();
                animator.start();
                postInvalidate();
            }, 0);
        }
    }

    /**
     * 需要Loading的时候将visibility设置为View.VISIBLE
     * @param visibility View.VISIBLE，View.GONE或者View.INVISIBLE
     */
    @Override
    public void setVisibility(int visibility) {
        // A paused view stays GONE whatever value is passed.
        visibility = paused ? View.GONE : visibility;
        super.setVisibility(visibility);
    }

    /**
     * 初始化属性、动画
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        // Without attributes, the field defaults of white, black and paused stay in place.
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(
                    attrs,
                    R.styleable.LineLoadingView
            );

            loadingColor = attributes.getColor(
                    R.styleable.LineLoadingView_loadingColor,
                    Color.WHITE
            );

            loadingBackgroundColor = attributes.getColor(
                    R.styleable.LineLoadingView_loadingBackgroundColor,
                    Color.BLACK
            );

            paused = attributes.getBoolean(
                    R.styleable.LineLoadingView_isPaused,
                    true
            );

            attributes.recycle();
        }

        foregroundPaint = new Paint();
        foregroundPaint.setColor(loadingColor);
        foregroundPaint.setAntiAlias(true);
        foregroundPaint.setStyle(Paint.Style.FILL);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(loadingBackgroundColor);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);

        animator.setDuration(800);
        // Each call adds another update listener; the constructors call this once each.
        animator.addUpdateListener(animation -> {
            progress = (int) animation.getAnimatedValue();
            postInvalidate();
        });
    }
}
