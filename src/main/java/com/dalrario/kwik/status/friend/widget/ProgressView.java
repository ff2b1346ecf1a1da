/*
 * Draws a horizontal bar as thick as the view is tall. A full-length background line is drawn
 * first, and over it a foreground line whose length is the progress fraction of the track. Colours
 * come from the ProgressView styleable attributes, with black foreground and white background as
 * defaults. setProgress stores the fraction and invalidates the view so that onDraw paints it
 * again.
 */
package com.dalrario.kwik.status.friend.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dalrario.kwik.status.R;

public class ProgressView extends View {

    public Paint paint;
    public int foregroundColor;
    public int backgroundColor;
    public float progress;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ProgressView);


        foregroundColor = array.getColor(R.styleable.ProgressView_foreground_progress_color, 0xFF000000);
        backgroundColor = array.getColor(R.styleable.ProgressView_background_progress_color, 0xFFFFFFFF);
        // After recycle the TypedArray goes back to the pool and must not be read again, so both
        // colours are read first.
        array.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Round caps extend half a stroke past each end, so the track is inset by half the height
        // on each side. For example, width 200 and height 10 give start 5 and track length 190,
        // and the line ends at x 195, with its caps reaching 0 and 200.
        float strokeWidth = getHeight();
        float start = strokeWidth / 2;
        float end = getWidth() - start * 2;

        paint.setStrokeWidth(strokeWidth);
        paint.setColor(backgroundColor);
        canvas.drawLine(start, start, start + end, start, paint);

        paint.setColor(foregroundColor);
        // progress is used as given. On that track, 0.5 ends the foreground at 5 + 95 = 100.
        canvas.drawLine(start, start, start + end * progress, start, paint);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }
}
