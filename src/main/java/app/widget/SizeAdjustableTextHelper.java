/*
 * Shrinks a TextView's text size to fit its content area, across its width alone or across width
 * and height, as set by styled attributes. The owning view forwards layout, size and text changes
 * here. A dirty flag marks when a refit is needed, and onLayout or onSizeChanged runs it through
 * the fitter. The chosen size is applied in pixels, and the current line spacing is pushed to the
 * fitter.
 */
package app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalrario.widget.R;

import app.common.ui.DensityUtils;
import app.util2.TextSizeFitter;

public class SizeAdjustableTextHelper {
    public final boolean adjustWithHeight;
    public boolean adjustable;
    /**
     * Set whenever text, size or restored size makes the current fit stale. Cleared only after a
     * successful fit.
     */
    public boolean dirty = false;
    public float originalTextSize;
    public float spacingAdd = 0.0f;
    public float spacingMultiplier = 1.0f;
    public TextSizeFitter textSizer = new TextSizeFitter();
    public TextView textView;
    public int minWidth;

    public void onMaxLinesChanged(int maxlines) {
    }

    public SizeAdjustableTextHelper(TextView textView2, Context context, AttributeSet attrs) {
        this.textView = textView2;
        this.originalTextSize = textView2.getTextSize();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SizeAdjustableTextView);
        this.adjustable = ta.getBoolean(R.styleable.SizeAdjustableTextView_textSizeAdjustable, false);
        this.adjustWithHeight = ta.getBoolean(R.styleable.SizeAdjustableTextView_textSizeAdjustWithHeight, false);
        // When minTextSize is not set, the floor defaults to 10dp converted to pixels.
        int minTextSize = ta.getDimensionPixelSize(R.styleable.SizeAdjustableTextView_minTextSize, DensityUtils.dpToPx(10.0f));
        this.textSizer.setMinSize((float) minTextSize);
        // The fitter starts from the size the view was created with.
        this.textSizer.setStartSize(this.originalTextSize);
        ta.recycle();
    }

    public final void setTextSizeInternal(float toSize) {
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the fitted value is used as raw pixels.
        this.textView.setTextSize(0, toSize);
        setLineSpacing(this.spacingAdd, this.spacingMultiplier);
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (this.adjustable && (changed || this.dirty)) {
            // The width is at least minWidth. For example, with right-left=200, minWidth=300 and
            // paddings of 16 on each side, the width is 300-16-16 = 268.
            adjustTextSize((Math.max(right - left, this.minWidth) - this.textView.getCompoundPaddingLeft()) - this.textView.getCompoundPaddingRight(), ((bottom - top) - this.textView.getCompoundPaddingBottom()) - this.textView.getCompoundPaddingTop());
        }
    }

    public void restoreOriginalSize() {
        if (this.adjustable) {
            // The original size is restored and the fit is marked stale, so the next layout fits
            // again from there.
            this.textView.setTextSize(0, this.originalTextSize);
            this.dirty = true;
        }
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw || h != oldh) {
            this.dirty = true;
            if (this.adjustable) {
                // Size changes are marked dirty even when fitting is off, so enabling it later
                // refits on the next layout.
                adjustTextSize(w, h);
            }
        }
    }

    public void onTextChanged(CharSequence text, int start, int before, int after) {
        this.dirty = true;
        // Requesting a layout routes the new text through onLayout, which sees the dirty flag.
        this.textView.requestLayout();
    }

    public void adjustTextSize(int w, int h) {
        CharSequence text = this.textView.getText();
        // Empty text, a non-positive area or a zero original size skips fitting and leaves dirty
        // set, so a later layout retries.
        if (text != null && text.length() != 0 && h > 0 && w > 0 && this.originalTextSize != 0.0f) {
            setTextSizeInternal(this.adjustWithHeight ? this.textSizer.fitHeight(this.textView.getPaint(), w, h, text) : this.textSizer.fitWidth(this.textView.getPaint(), w, text));
            this.dirty = false;
        }
    }

    public void setLineSpacing(float add, float mult) {
        this.spacingMultiplier = mult;
        this.spacingAdd = add;
        // The fitter measures with the same spacing the view uses, so fitted text matches what is
        // drawn.
        this.textSizer.setSpacingMult(this.spacingMultiplier);
        this.textSizer.setSpacingAdd(this.spacingAdd);
    }

    public void setMinWidth(int minWidth2) {
        this.minWidth = minWidth2;
    }

    public void setAdjustable(boolean adjustable2) {
        this.adjustable = adjustable2;
    }
}
