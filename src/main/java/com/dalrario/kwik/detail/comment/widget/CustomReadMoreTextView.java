/*
 * Shortens a leading "Reply…：" prefix so it fits the measured width before the read-more layout
 * runs. onMeasure rewrites the text with setText just before super.onMeasure, so the layout works
 * on the shortened string; b and c only set n to 1 on the layout they receive.
 */
package com.dalrario.kwik.detail.comment.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import c.b.c_2;

import com.lsjwzh.widget.text.ReadMoreTextView;

public class CustomReadMoreTextView extends ReadMoreTextView {
    public CustomReadMoreTextView(Context context) {
        super(context);
    }

    public CustomReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomReadMoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomReadMoreTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void b(c_2 layout) {
        layout.n = 1;
    }

    @Override
    public void c(c_2 layout) {
        layout.n = 1;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding is removed only from a positive spec size, so an unconstrained width of 0 stays
        // 0.
        int measureWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        if (measureWidth > 0) {
            measureWidth = measureWidth - getPaddingLeft() - getPaddingRight();
        }
        CharSequence text = getText();
        if (!TextUtils.isEmpty(text)) {
            String content = text.toString();
            if (content.startsWith("Reply") && content.contains("：")) {
                int split = content.indexOf("：");
                int tailStart = split + 1;
                // Shorten the reply prefix until it fits into the available width
                if (a(content.substring(0, split + 1)) > measureWidth) {
                    // Moves split back one character at a time until a(...) of the prefix through
                    // split falls below the width or split reaches 0.
                    while (split > 0 && a(content.substring(0, split + 1)) >= measureWidth) {
                        split--;
                    }
                    // Example: with the colon at index 15 and the loop stopping at split 10, the
                    // text becomes chars 0–7, then "...:", a line break and everything after the
                    // original colon. A split of 3 or less leaves the text untouched. The new
                    // prefix ends in an ASCII colon, so a later measure trims again only if the
                    // tail holds a full-width one.
                    if (split > 3) {
                        setText(content.substring(0, split - 2) + "...:\n" + content.substring(tailStart));
                    }
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
