/*
 * Draws a thin track, a filled part up to the progress, an optional anchor dot and a larger thumb,
 * and turns touches into progress. Both setProgress and touches go through update, which clamps
 * the value to 0..1, redraws and tells every listener. Listeners therefore also hear changes made
 * from code, and they should check the source before setting the bar again, or they will loop.
 */
package com.dalrario.kwik.filter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal bar for an intensity from 0 to 1, with a mark at the anchor (the default
 * intensity). Dragging it reports the new progress with source {@link #SOURCE_USER}; setting it
 * from code reports source {@link #SOURCE_CODE}.
 */
public class AnchorSeekBar extends View {

    public static final int SOURCE_CODE = 0;
    public static final int SOURCE_USER = 1;

    public interface ProgressListener {
        void onProgressChanged(float progress, int source);
    }

    private final List<ProgressListener> listeners = new ArrayList<>();
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint anchorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    /**
     * A value below 0 means no anchor mark is drawn. Because setAnchor clamps to 0..1, only this
     * start value hides the mark.
     */
    private float anchor = -1;

    public AnchorSeekBar(Context context) {
        this(context, null);
    }

    public AnchorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(0x66FFFFFF);
        trackPaint.setStrokeWidth(2 * density);
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStrokeWidth(2 * density);
        anchorPaint.setColor(0xFFFFC107);
    }

    public void addProgressListener(ProgressListener listener) {
        listeners.add(listener);
    }

    /** Marks the default intensity, 0 to 1. */
    public void setAnchor(float anchor) {
        this.anchor = clamp(anchor);
        invalidate();
    }

    public void setProgress(float progress) {
        update(progress, SOURCE_CODE);
    }

    public float getProgress() {
        return progress;
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    private void update(float value, int source) {
        progress = clamp(value);
        invalidate();
        // Loops over a copy, so a listener may add listeners during its callback without a
        // ConcurrentModificationException. Listeners are called even when the value did not
        // change.
        for (ProgressListener listener : new ArrayList<>(listeners)) {
            listener.onProgressChanged(progress, source);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // With no content width, the division below would be by zero or by a negative number, so
        // touches are ignored until layout gives the bar a width.
        if (!isEnabled() || width <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Keeps a scrolling parent from taking over the drag while the finger is down, and
                // gives control back on ACTION_UP.
                getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
                // Example: with left padding 10 and content width 200, a touch at x 110 gives 0.5.
                // Touches past either end clamp to 0 or 1.
                update((event.getX() - getPaddingLeft()) / width, SOURCE_USER);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float y = getHeight() / 2f;
        float x = left + (right - left) * progress;
        canvas.drawLine(left, y, right, y, trackPaint);
        canvas.drawLine(left, y, x, y, progressPaint);
        // The anchor dot's radius is twice the 2dp stroke, so 4dp. The thumb is drawn at twice
        // that, 8dp, and after the anchor, so it covers the anchor when they meet.
        float radius = trackPaint.getStrokeWidth() * 2;
        if (anchor >= 0) {
            canvas.drawCircle(left + (right - left) * anchor, y, radius, anchorPaint);
        }
        canvas.drawCircle(x, y, radius * 2, progressPaint);
    }
}
