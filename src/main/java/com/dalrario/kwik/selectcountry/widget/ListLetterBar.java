/*
 * Draws the index "#" then A to Z evenly down its height and reports which letter the finger is
 * over. While a touch continues, it maps the y position to a letter slot and notifies the listener
 * only when the slot changes. Lifting or cancelling sends null and clears the selection. When
 * drawing, the text size is capped so each letter fits its slot.
 */
package com.dalrario.kwik.selectcountry.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.common.ui.DensityUtils;

public final class ListLetterBar extends View {
    public static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    public static final int LETTER_COLOR = Color.rgb(167, 167, 167);
    public static final int LETTER_TEXT_SIZE = DensityUtils.dpToPx(10.0f);
    public Paint paint;
    public OnLetterChangedListener listener;
    /**
     * -1 means no letter is under the finger; otherwise this is an index into LETTERS.
     */
    public int selectedIndex = -1;

    public interface OnLetterChangedListener {
        void onLetterChanged(String str);
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    public ListLetterBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public ListLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ListLetterBar(Context context) {
        super(context);
        initPaint();
    }

    public final void initPaint() {
        this.paint = new Paint();
        this.paint.setTextSize(LETTER_TEXT_SIZE);
        this.paint.setColor(LETTER_COLOR);
        this.paint.setTypeface(Typeface.DEFAULT_BOLD);
        this.paint.setAntiAlias(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        OnLetterChangedListener l = this.listener;
        int action = event.getAction();
        // 1 is ACTION_UP and 3 is ACTION_CANCEL; every other action, including down and move,
        // selects by position.
        if (action == 1 || action == 3) {
            if (l != null) {
                l.onLetterChanged(null);
            }
            this.selectedIndex = -1;
            invalidate();
        } else {
            // The slot is y as a share of the full height times 27, ignoring padding. For a height
            // of 540 and a y of 90, c is (int) 4.5 = 4, which is "D". Touches above or below the
            // view give an index outside 0 to 26 and are ignored.
            int c = (int) (LETTERS.length * (event.getY() / getHeight()));
            if (!(this.selectedIndex == c || c < 0 || c >= LETTERS.length)) {
                if (l != null) {
                    l.onLetterChanged(LETTERS[c]);
                }
                this.selectedIndex = c;
                invalidate();
            }
        }
        // Always returns true, so the bar keeps receiving the move and up events of a gesture it
        // starts.
        return true;
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        int contentWidth = (getWidth() - getPaddingLeft()) - getPaddingRight();
        // Height per letter after padding. For 540 px with 6 px top and bottom padding, this is
        // (540 - 12) / 27 = 19 px.
        int contentHeight = ((getHeight() - getPaddingTop()) - getPaddingBottom()) / LETTERS.length;
        float maxTextSize = ((float) contentHeight) * 0.7f;
        // The size only shrinks: it is lowered to 70% of the slot height and never raised back,
        // even if the view grows.
        if (this.paint.getTextSize() >= maxTextSize) {
            this.paint.setTextSize(maxTextSize);
        }
        Paint.FontMetricsInt metricsInt = this.paint.getFontMetricsInt();
        int i = 0;
        while (i < LETTERS.length) {
            // x is half the padded width minus half the letter's width, and the baseline is the
            // bottom of slot i minus half the font height.
            c.drawText(LETTERS[i], ((float) (contentWidth / 2)) - (this.paint.measureText(LETTERS[i]) / 2.0f), (((float) (i * contentHeight)) + ((float) contentHeight)) - (((float) (metricsInt.bottom - metricsInt.top)) / 2.0f), this.paint);
            i++;
        }
    }
}
