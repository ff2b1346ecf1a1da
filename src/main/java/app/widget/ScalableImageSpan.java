/*
 * Draws an inline image in text, sized either as a square matching the font's line spacing or to
 * fixed bounds. The drawable is resolved once and cached weakly. getSize reports its width and
 * takes line metrics from the paint. draw centres it vertically on the text line.
 */
package app.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class ScalableImageSpan extends ImageSpan {
    /**
     * A weak reference, so the drawable may be collected and is then fetched and sized again.
     */
    public WeakReference<Drawable> cachedDrawable;
    public Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    public Rect bounds;
    public boolean useFontSize = true;

    public ScalableImageSpan(Drawable drawable, String source) {
        super(drawable, source, ImageSpan.ALIGN_BASELINE);
    }

    /**
     * Returns the cached drawable, sizing a new one to the font height or to the fixed bounds.
     */
    public final Drawable resolveDrawable(Paint paint) {
        WeakReference<Drawable> weakReference = this.cachedDrawable;
        Drawable d = weakReference != null ? weakReference.get() : null;
        // A cached drawable is returned without resizing, so a later setFixedSize only applies
        // once the cache is empty.
        if (d != null) {
            return d;
        }
        Drawable drawable = getDrawable();
        if (this.useFontSize) {
            // getFontMetricsInt(null) returns the recommended line spacing. A spacing of 48 gives
            // 48x48 bounds.
            int size = paint.getFontMetricsInt(null);
            drawable.setBounds(0, 0, size, size);
        } else {
            Rect bounds2 = this.bounds;
            // Without fixed bounds, the drawable keeps whatever bounds it already had.
            if (bounds2 != null) {
                drawable.setBounds(bounds2);
            }
        }
        this.cachedDrawable = new WeakReference<>(drawable);
        return drawable;
    }

    public void setFixedSize(int width, int height) {
        this.useFontSize = false;
        this.bounds = new Rect(0, 0, width, height);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = resolveDrawable(paint);
        if (paint instanceof TextPaint) {
            b.setState(((TextPaint) paint).drawableState);
        }
        // Center the drawable vertically within the font's line height.
        int fontHeight = paint.getFontMetricsInt(this.fontMetrics);
        // For example, with y=100, ascent=-40, font height 50 and image height 30: 100 - 40 + (50
        // - 30) / 2 = 70.
        int transY = y + this.fontMetrics.ascent + ((fontHeight - (b.getBounds().bottom - b.getBounds().top)) / 2);
        canvas.save();
        canvas.translate(x, (float) transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fmi) {
        Drawable d = resolveDrawable(paint);
        Rect rect = d.getBounds();
        if (fmi != null) {
            // The paint's own metrics fill fmi, so the image never changes the line height.
            paint.getFontMetricsInt(fmi);
            fmi.ascent = fmi.ascent;
            fmi.descent = fmi.descent;
            fmi.top = fmi.top;
            fmi.bottom = fmi.bottom;
        }
        // The advance width is the right edge of the bounds, which is the full width because the
        // bounds start at 0.
        return rect.right;
    }
}
