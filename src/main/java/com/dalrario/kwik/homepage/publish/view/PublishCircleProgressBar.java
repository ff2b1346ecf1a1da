/*
 * Circular progress ring, drawn as a full track circle with a coloured arc on top whose sweep
 * grows with progress. Both paints use the same stroke width and stroke style. The bounding
 * rectangle is fixed at construction from static dimension values, not from the view's measured
 * size. Callers drive the ring through setProgress and setColor, and each of these triggers a
 * redraw.
 */
package com.dalrario.kwik.homepage.publish.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.common.ui.ResourceUtils;

import com.dalrario.kwik.homepage.R;

public class PublishCircleProgressBar extends View {
    public final Paint progressPaint;
    public final Paint trackPaint;
    public final RectF progressRect;
    public float progress;

    /**
     * Half of the radius_40 dimension, so the ring's outer diameter equals that dimension. Both
     * constants are computed once, when the class is initialized.
     */
    public static final int defaultRadius = ResourceUtils.getDimensionPixelSize(R.dimen.radius_40) / 2;
    public static final int strokeWidth = ResourceUtils.getDimensionPixelSize(R.dimen.radius_3);

    public PublishCircleProgressBar(Context context) {
        this(context, null);
    }

    public PublishCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.progressPaint = new Paint();
        this.trackPaint = new Paint();
        this.progress = 0.0f;
        this.progressPaint.setColor(ResourceUtils.getColor(R.color.color_f9d50e));
        this.progressPaint.setDither(true);
        this.progressPaint.setFlags(1);
        this.progressPaint.setAntiAlias(true);
        this.progressPaint.setStrokeWidth(strokeWidth);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.trackPaint.setColor(ResourceUtils.getColor(R.color.color_ffffff_alpha_80));
        this.trackPaint.setDither(true);
        this.trackPaint.setFlags(1);
        this.trackPaint.setAntiAlias(true);
        this.trackPaint.setStrokeWidth(strokeWidth);
        this.trackPaint.setStyle(Paint.Style.STROKE);
        // Each side is inset by half the stroke width so the centred stroke stays inside the
        // diameter. For example, a 40px diameter with a 3px stroke gives an integer inset of 3/2 =
        // 1, so the rectangle spans 1 to 39 on both axes.
        this.progressRect = new RectF(strokeWidth / 2, strokeWidth / 2, defaultRadius * 2 - strokeWidth / 2, defaultRadius * 2 - strokeWidth / 2);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(this.progressRect, 0.0f, 360.0f, false, this.trackPaint);
        // The arc starts at -90 degrees (twelve o'clock) and sweeps clockwise by progress times
        // 360, so progress is read as a fraction. A value of 0.25 draws a quarter ring, and 1
        // covers the whole track.
        canvas.drawArc(this.progressRect, -90.0f, this.progress * 360.0f, false, this.progressPaint);
    }

    /**
     * The progress arc's colour; the publish bubble animates it from start to end colour.
     */
    public void setColor(int color) {
        this.progressPaint.setColor(color);
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }
}
