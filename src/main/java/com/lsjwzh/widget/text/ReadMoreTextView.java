/*
 * A text view that keeps two layouts of the same text and shows one of them according to the
 * expanded flag. createLayout builds fullLayout through the base class, which is shown while
 * collapsed. It also builds ellipsizedLayout from the text plus a trailing collapse marker, which
 * is shown while expanded. Clicking a TextSpan flips the flag, swaps the base layout field and
 * requests a new layout pass. onMeasure then sizes the view from the chosen layout, and onDraw
 * paints it. setText with a different text object clears both layouts and the flag.
 */
package com.lsjwzh.widget.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.View;

import lib.layout.LayoutBuilder;
import lib.text.view.base.LayoutTextView;
import lib.text.view.base.SpanClickListener;
import lib.text.view.base.TextAttrs;

public class ReadMoreTextView extends LayoutTextView {
    /**
     * False means fullLayout is measured and drawn; true means ellipsizedLayout is used instead.
     */
    public boolean expanded;
    /**
     * Holds the appended marker text, so it is at least one character longer than the text; it is
     * rebuilt on each createLayout call.
     */
    public StaticLayout ellipsizedLayout;
    public StaticLayout fullLayout;

    /**
     * Read only inside createLayout, so a change takes effect when the layouts are next rebuilt.
     */
    public ReplacementSpan collapseSpan;

    public ReadMoreTextView(Context context) {
        this(context, null);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Both three- and four-argument constructors install the ▲ collapse span and pass a TextSpan
     * of … to the base class as its custom ellipsis span.
     */
    public ReadMoreTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.collapseSpan = new TextSpan("▲");
        setCustomEllipsisSpan(new TextSpan("…"));
    }

    public ReadMoreTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.collapseSpan = new TextSpan("▲");
        setCustomEllipsisSpan(new TextSpan("…"));
    }

    /**
     * Passing null leaves the appended ▲ as a plain character with no span on it.
     */
    public void setCustomCollapseSpan(ReplacementSpan replacementSpan) {
        this.collapseSpan = replacementSpan;
    }

    @Override
    public final void onCreateBuilder(LayoutBuilder builder) {
        onLayoutCreated(builder);
    }

    @Override
    public final LayoutBuilder createBuilder(CharSequence charSequence, int start, int end, TextPaint textPaint, int width) {
        return LayoutBuilder.obtain(charSequence, start, end, textPaint, width);
    }

    public void configureLayout(LayoutBuilder builder) {
    }

    @Override
    public StaticLayout createLayout(CharSequence charSequence, int width, boolean exactWidth) {
        // Builds the collapsed layout with the base settings; everything after this builds the
        // expanded one as a side effect.
        StaticLayout staticLayout = super.createLayout(charSequence, width, exactWidth);
        this.fullLayout = staticLayout;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(charSequence);
        // Exactly one character is appended, so the span covers length-1 to length.
        spannableStringBuilder.append("▲");
        ReplacementSpan replacementSpan = this.collapseSpan;
        if (replacementSpan != null) {
            spannableStringBuilder.setSpan(replacementSpan, spannableStringBuilder.length() - 1, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // The expanded layout is never wider than the collapsed one: for a requested width of 500
        // and a collapsed width of 420 it gets 420, and a width of 0 or less also falls back to
        // 420.
        LayoutBuilder builder = createBuilder(spannableStringBuilder, 0, spannableStringBuilder.length(), getPaint(), width > 0 ? Math.min(width, this.fullLayout.getWidth()) : this.fullLayout.getWidth());
        TextAttrs textAttrs = this.attrs;
        float spacingAdd = textAttrs.spacingAdd;
        float spacingMult = textAttrs.spacingMult;
        builder.spacingAdd = spacingAdd;
        builder.spacingMult = spacingMult;
        builder.alignment = TextAttrs.getAlignment(this, getGravity());
        builder.includePad = true;
        // Runs after the defaults are set, so a subclass can override spacing, alignment or
        // padding before build.
        configureLayout(builder);
        this.ellipsizedLayout = builder.build();
        // Returning the collapsed layout makes the base class's layout field match the default
        // state of expanded being false.
        return this.fullLayout;
    }

    public void onLayoutCreated(LayoutBuilder builder) {
    }

    @Override
    public void onDraw(Canvas canvas) {
        System.currentTimeMillis();
        canvas.save();
        // With no collapsed layout and expanded false, nothing is drawn.
        if (this.fullLayout == null || this.expanded) {
            StaticLayout staticLayout = this.ellipsizedLayout;
            if (staticLayout != null && this.expanded) {
                // Layouts are built for the content width, so the canvas is shifted by the
                // padding, and the earlier save lets restore undo the shift.
                canvas.translate(getPaddingLeft(), getPaddingTop());
                this.ellipsizedLayout.draw(canvas);
            }
        } else {
            canvas.translate(getPaddingLeft(), getPaddingTop());
            this.fullLayout.draw(canvas);
        }
        canvas.restore();
        System.currentTimeMillis();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        System.currentTimeMillis();
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        boolean exactWidth = View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY;
        // Example: an AT_MOST spec of 600 with maxWidth 400 and padding of 16 on each side gives
        // 400 here and 368 after the next step; an EXACTLY spec keeps 600.
        if (!exactWidth) {
            int maxWidth = attrs.maxWidth;
            if (maxWidth != Integer.MAX_VALUE && size > maxWidth) {
                size = maxWidth;
            }
        }
        if (size > 0) {
            size = size - getPaddingLeft() - getPaddingRight();
        }
        if (!TextUtils.isEmpty(getText()) && size > 0) {
            // Rebuild the layouts when the available width no longer fits the current one
            Layout currentLayout = layout;
            // Rebuilds when there is no layout, when the space has shrunk below the layout width,
            // or when it has grown and the text wraps; a wider space for a single line keeps the
            // old layout.
            if (currentLayout == null || size < currentLayout.getWidth() || size > layout.getWidth() && layout.getLineCount() > 1) {
                layout = createLayout(getText(), size, exactWidth);
            }
        }
        StaticLayout full = this.fullLayout;
        // The measured size is the chosen layout's size plus padding, passed through the base
        // resolve helpers with the original specs.
        if (full != null && !expanded) {
            layout = full;
            int horizontalPadding = getPaddingLeft() + getPaddingRight();
            int width = resolveWidth(this.fullLayout.getWidth() + horizontalPadding, widthMeasureSpec);
            int verticalPadding = getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(width, resolveHeight(this.fullLayout.getHeight() + verticalPadding, heightMeasureSpec));
        } else {
            StaticLayout ellipsized = this.ellipsizedLayout;
            if (ellipsized != null && expanded) {
                layout = ellipsized;
                int horizontalPadding = getPaddingLeft() + getPaddingRight();
                int width = resolveWidth(this.ellipsizedLayout.getWidth() + horizontalPadding, widthMeasureSpec);
                int verticalPadding = getPaddingTop() + getPaddingBottom();
                setMeasuredDimension(width, resolveHeight(this.ellipsizedLayout.getHeight() + verticalPadding, heightMeasureSpec));
            } else {
                // Reached when the layout needed for the current state has not been built, for
                // example while expanded with no expanded layout.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
        System.currentTimeMillis();
    }

    public void setText(CharSequence charSequence) {
        // Compares references, so setting the same CharSequence object again keeps the expanded
        // state and both layouts.
        if (charSequence != getText()) {
            this.expanded = false;
            this.fullLayout = null;
            this.ellipsizedLayout = null;
        }
        super.setText(charSequence);
    }

    /**
     * A span drawn as its own fixed string instead of the characters it covers; a click toggles
     * the expanded state of the view it was clicked in.
     */
    public static class TextSpan extends ReplacementSpan implements SpanClickListener {

        public String text;

        public TextSpan(String text) {
            this.text = text;
        }

        @Override
        public void onClick(View view) {
            // The cast throws ClassCastException if the span is clicked in any other view type.
            ReadMoreTextView readMoreTextView = (ReadMoreTextView) view;
            if (readMoreTextView.expanded) {
                readMoreTextView.expanded = false;
                readMoreTextView.layout = readMoreTextView.fullLayout;
                readMoreTextView.requestLayout();
                return;
            }
            readMoreTextView.expanded = true;
            readMoreTextView.layout = readMoreTextView.ellipsizedLayout;
            readMoreTextView.requestLayout();
        }

        @Override // android.text.style.ReplacementSpan
        public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
            String str = this.text;
            // The width is the rounded-up measured width of the span's own string, whatever the
            // covered characters are, so a marker measuring 11.2 px reserves 12 px.
            return (int) Math.ceil((double) paint.measureText(str, 0, str.length()));
        }

        @Override // android.text.style.ReplacementSpan
        public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            String str = this.text;
            // Draws at the run's x and baseline y with the layout's paint, so the marker matches
            // the surrounding text style.
            canvas.drawText(str, 0, str.length(), x, (float) y, paint);
        }
    }
}
