/*
 * Draws outlined text by running TextView's drawing twice per frame. The first pass fills and
 * strokes the glyphs in strokeColor with strokeWidth. The second fills them in the normal state
 * colour on top, so only the outer part of the stroke shows as an outline.
 */
package com.dalrario.widget;

import com.dalrario.kwik.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import app.util2.ReflectUtils.Reflect;
import app.common.ui.DensityUtils;

public class StrokeTextView extends SizeAdjustableTextView {

    public int strokeColor;
    public int strokeWidth;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        strokeColor = array.getColor(R.styleable.StrokeTextView_strokeTextColor, Color.BLACK);
        // The default outline is 1dp converted to pixels, for example 3px at density 3.
        strokeWidth = array.getDimensionPixelSize(R.styleable.StrokeTextView_strokeWidth, DensityUtils.dpToPx(1.0f));
        array.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Round joins stop the thick stroke from forming spikes at sharp glyph corners.
        paint.setStrokeJoin(Paint.Join.ROUND);

        setCurrentTextColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
        super.onDraw(canvas);

        paint.setStyle(Paint.Style.FILL);
        // The state colour is looked up again on each draw because the first pass replaced the
        // current colour; a state with no match falls back to transparent.
        setCurrentTextColor(getTextColors().getColorForState(getDrawableState(), Color.TRANSPARENT));
        super.onDraw(canvas);
    }

    /**
     * Changes the colour used by the next super.onDraw without calling setTextColor.
     */
    private void setCurrentTextColor(int color) {
        Reflect.setField(this, "mCurTextColor", color);
    }

    public void setStrokeColor(int color) {
        // No redraw is requested here; the new value appears on the next draw.
        this.strokeColor = color;
    }

    public void setStrokeWidth(int width) {
        this.strokeWidth = width;
    }
}
