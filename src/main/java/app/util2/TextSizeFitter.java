package app.util2;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextSizeFitter {

    /**
     * A value of 0 or less means start from the paint's current size.
     */
    public float startSize = -1;
    public float minSize = 10;
    public float spacingMult = 1;
    public float spacingAdd;

    /**
     * Calculate the text size to fit input CharSequence 'text'
     * by the maxWidth and maxHeight.
     *
     * @param p         The base paint of the TextView
     * @param maxWidth  The maximum width of the text view
     * @param maxHeight The maximum height of the text
     * @param text      The text to fit
     * @return The text size to fit
     */
    public float fitHeight(TextPaint p, int maxWidth, int maxHeight, CharSequence text) {
        // A width of 0 or less cannot be laid out, so the paint's size is returned and startSize
        // is ignored.
        if (maxWidth <= 0) {
            return p.getTextSize();
        }
        // Copied so resizing during measurement leaves the caller's paint unchanged.
        TextPaint p2 = new TextPaint(p);
        float newSize = startSize > 0 ? startSize : p2.getTextSize();
        float l = measureHeight(text, p2, maxWidth, newSize);
        // Shrinks by 1 per step and never goes below minSize. For example, starting at 20 with min
        // 10 takes at most ten steps. At minSize the text may still overflow. A start below
        // minSize is returned as is.
        while (l > maxHeight) {
            if (newSize > minSize) {
                newSize = Math.max(newSize - 1, minSize);
            } else {
                break;
            }
            l = measureHeight(text, p2, maxWidth, newSize);
        }
        return newSize;
    }

    /**
     * Measures the single-line desired width, so wrapping and line spacing play no part.
     */
    public float fitWidth(TextPaint p, int maxWidth, CharSequence text) {
        if (maxWidth <= 0) {
            return p.getTextSize();
        }
        TextPaint p2 = new TextPaint(p);
        float textSize = startSize > 0 ? startSize : p2.getTextSize();
        float l = measureWidth(text, p2, textSize);
        while (l > maxWidth) {
            if (textSize > minSize) {
                textSize = Math.max(textSize - 1, minSize);
            } else {
                break;
            }
            l = measureWidth(text, p2, textSize);
        }
        return textSize;
    }

    public final int measureHeight(CharSequence text, TextPaint p2, int maxWidth, float newSize) {
        p2.setTextSize(newSize);
        // The final true includes font padding in the measured height.
        StaticLayout staticLayout = new StaticLayout(text, p2, maxWidth,
                Layout.Alignment.ALIGN_NORMAL, spacingMult, spacingAdd, true);
        return staticLayout.getHeight();
    }

    public final float measureWidth(CharSequence text, TextPaint p2, float textSize) {
        p2.setTextSize(textSize);
        return Layout.getDesiredWidth(text, p2);
    }

    /**
     * Set the start text size to fit.
     */
    public TextSizeFitter setStartSize(float startSize) {
        this.startSize = startSize;
        return this;
    }

    /**
     * Set the minimum text size to fit.
     *
     * @param minSize The minimum size to fit the view
     */
    public TextSizeFitter setMinSize(float minSize) {
        this.minSize = minSize;
        return this;
    }

    /**
     * {@link android.widget.TextView#getLineSpacingExtra}
     */
    public TextSizeFitter setSpacingAdd(float spacingAdd) {
        this.spacingAdd = spacingAdd;
        return this;
    }

    /**
     * {@link android.widget.TextView#getLineSpacingMultiplier()}
     */
    public TextSizeFitter setSpacingMult(float spacingMult) {
        this.spacingMult = spacingMult;
        return this;
    }

}
