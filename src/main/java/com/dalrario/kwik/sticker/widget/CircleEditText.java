/*
 * An EditText fixed to a BOX_SIZE square that paints a white circle and two dashed guide lines,
 * then draws its text inside the padded content box. Its FitTextFilter measures each proposed edit
 * with a DynamicLayout. It changes the widget's text size one pixel at a time between
 * MIN_TEXT_SIZE and MAX_TEXT_SIZE, and it trims inserted text that still overflows at the minimum.
 * When the text becomes empty and hintText is set, the hint is shown and sized by adjustTextSize
 * instead. Public setters for padding, filters, background, gravity, hyphenation, fallback spacing
 * and text size discard their arguments, so only initDefaults and setTextSizeInternal change
 * these, through super.
 */
package com.dalrario.kwik.sticker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.DynamicLayout;
import android.text.InputFilter;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.common.ui.DensityUtils;

public class CircleEditText extends EditText {
    /**
     * Sizes are converted from dp to pixels once, at class load. The content box used for
     * measuring is BOX_SIZE minus twice each padding: 104 - 36 = 68 dp wide and 104 - 52 = 52 dp
     * tall.
     */
    public static final int BOX_SIZE = DensityUtils.dpToPx(104.0f);
    public static final int HORIZONTAL_PADDING = DensityUtils.dpToPx(18.0f);
    public static final int MAX_TEXT_SIZE = DensityUtils.dpToPx(32.0f);
    public static final int MIN_TEXT_SIZE = DensityUtils.dpToPx(8.0f);
    public static final int STROKE_WIDTH = DensityUtils.dpToPx(1.0f);
    public static final int VERTICAL_PADDING = DensityUtils.dpToPx(26.0f);
    public String hintText;
    /**
     * Each dash and each gap is one stroke width long.
     */
    public final PathEffect dashEffect = new DashPathEffect(new float[]{STROKE_WIDTH, STROKE_WIDTH}, 0.0f);
    /**
     * Cleared on attach and set by the first onMeasure after it, so the text passes through the
     * filter once per attach.
     */
    public boolean measuredOnce;
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG; this one Paint is reconfigured on every draw.
     */
    public final Paint paint = new Paint(1);
    public final Path path = new Path();

    /**
     * Resizes the text so that it stays inside the circle and cuts the input
     * once it no longer fits at the minimum text size.
     */
    public class FitTextFilter implements InputFilter {
        public FitTextFilter() {
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The length after the edit is the old length, minus the replaced range, plus the
            // inserted range. Deleting the only character gives 1 - 1 + 0 = 0, so the hint is
            // shown and resized, and the deletion is accepted unchanged.
            if (dest.length() - (dend - dstart) + (end - start) == 0 && hintText != null) {
                setHint(hintText);
                adjustTextSize();
                return null;
            }
            setHint(null);
            int acceptedEnd = end;
            boolean fitting = true;
            // 0: initial, 1: shrinking, 2: growing, 3: minimum size reached, cutting the input
            int state = 0;
            // Each pass rebuilds the would-be text from the currently accepted part of source and
            // measures it at the current text size. A size change made in one pass shows up in the
            // next, because it updates the same paint.
            while (fitting) {
                SpannableStringBuilder builder = new SpannableStringBuilder(dest);
                builder.replace(dstart, dend, source.subSequence(start, acceptedEnd));
                int contentWidth = BOX_SIZE - (HORIZONTAL_PADDING * 2);
                int contentHeight = BOX_SIZE - (VERTICAL_PADDING * 2);
                float textSize = getTextSize();
                Layout layout = new DynamicLayout(builder, builder, getPaint(), contentWidth,
                        Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true, null, contentWidth);
                int lineCount = layout.getLineCount();
                float maxLineWidth = 0.0f;
                for (int i = 0; i < lineCount; i++) {
                    maxLineWidth = Math.max(maxLineWidth, layout.getLineWidth(i));
                }
                // The text overflows if it has more than four lines, is taller than the content
                // box, or has a line wider than it.
                if (lineCount > 4 || layout.getHeight() > contentHeight || maxLineWidth > contentWidth) {
                    if (state != 0 && state != 1) {
                        // An overflow right after growing means the last step went one pixel too
                        // far, so it steps back and switches to shrinking. The next pass fits and
                        // breaks, because growing is only allowed from state 0 or 2.
                        if (state == 2) {
                            setTextSizeInternal(textSize - 1.0f);
                            state = 1;
                            continue;
                        }
                        if (state != 3) {
                            continue;
                        }
                        // At the minimum size, inserted text is cut one character at a time from
                        // its end. A pure deletion (empty source) stops here and is accepted as
                        // is.
                        setTextSizeInternal(MIN_TEXT_SIZE);
                        if (source.length() == 0) {
                            fitting = false;
                        } else {
                            acceptedEnd--;
                            if (source.charAt(acceptedEnd) == '\n') {
                                setTextSize(MAX_TEXT_SIZE);
                                state = 0;
                                continue;
                            }
                            // Once nothing of source is left, an empty sequence is returned and
                            // the whole insertion is rejected.
                            fitting = start < acceptedEnd;
                        }
                    } else {
                        // Shrinks one pixel per pass. A text that overflows at 20 px and fits at
                        // 17 px takes three shrinking passes, then breaks, since state 1 never
                        // grows.
                        if (textSize > MIN_TEXT_SIZE) {
                            setTextSizeInternal(textSize - 1.0f);
                            state = 1;
                            continue;
                        }
                        // A size below the minimum is raised to it before any cutting.
                        if (textSize != MIN_TEXT_SIZE) {
                            setTextSizeInternal(MIN_TEXT_SIZE);
                            continue;
                        }
                    }
                    // Reached only at exactly MIN_TEXT_SIZE with the text still overflowing.
                    state = 3;
                    continue;
                }
                // Fitting text grows one pixel per pass, but only if it has not shrunk during this
                // call. This lets short text climb back toward MAX_TEXT_SIZE after deletions. A
                // size above the maximum is clamped down.
                if (textSize < MAX_TEXT_SIZE) {
                    if (state == 0 || state == 2) {
                        setTextSizeInternal(textSize + 1.0f);
                        state = 2;
                        continue;
                    }
                } else if (textSize != MAX_TEXT_SIZE) {
                    setTextSizeInternal(MAX_TEXT_SIZE);
                    continue;
                }
                break;
            }
            // Returning null keeps source unchanged; otherwise only the prefix that fits is
            // inserted.
            if (acceptedEnd == end) {
                return null;
            }
            return source.subSequence(start, acceptedEnd);
        }
    }

    public CircleEditText(Context context) {
        super(context);
        initDefaults();
    }

    public CircleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    public CircleEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults();
    }

    public final void initDefaults() {
        // These calls go through super because this class's own setters discard their arguments.
        super.setPadding(HORIZONTAL_PADDING, VERTICAL_PADDING, HORIZONTAL_PADDING, VERTICAL_PADDING);
        // Centred, matching the centred alignment the filter measures with.
        super.setGravity(Gravity.CENTER);
        super.setBackground(null);
        super.setFilters(new InputFilter[]{new FitTextFilter()});
        if (Build.VERSION.SDK_INT >= 23) {
            // 0 is HYPHENATION_FREQUENCY_NONE, so words wrap without hyphens.
            super.setHyphenationFrequency(0);
        }
        if (Build.VERSION.SDK_INT >= 28) {
            super.setFallbackLineSpacing(false);
        }
        // Setting the current text again runs it through the newly installed filter, so any
        // existing text gets sized. The cursor then moves to the end.
        setText(getText());
        setSelection(getText().length());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Makes the next onMeasure push the text through the filter again.
        this.measuredOnce = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(-1);
        // The radius is half the width. onMeasure makes both sides BOX_SIZE, so the circle fills
        // the view.
        canvas.drawCircle(((float) width) / 2.0f, ((float) height) / 2.0f, ((float) width) / 2.0f, this.paint);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth((float) STROKE_WIDTH);
        this.paint.setColor(-13095882);
        this.paint.setPathEffect(this.dashEffect);
        this.path.reset();
        // The dashed lines mark the top and bottom edges of the content box the filter fits text
        // into.
        this.path.moveTo((float) HORIZONTAL_PADDING, (float) VERTICAL_PADDING);
        this.path.lineTo((float) (width - HORIZONTAL_PADDING), (float) VERTICAL_PADDING);
        canvas.drawPath(this.path, this.paint);
        this.path.reset();
        this.path.moveTo((float) HORIZONTAL_PADDING, (float) (height - VERTICAL_PADDING));
        this.path.lineTo((float) (width - HORIZONTAL_PADDING), (float) (height - VERTICAL_PADDING));
        canvas.drawPath(this.path, this.paint);
        // Text is drawn last, so it sits above the circle and the lines.
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 1073741824 is MeasureSpec.EXACTLY, so the parent's specs are ignored and the view is
        // always BOX_SIZE square.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(BOX_SIZE, 1073741824), View.MeasureSpec.makeMeasureSpec(BOX_SIZE, 1073741824));
        if (!this.measuredOnce) {
            this.measuredOnce = true;
            setText(getText());
            setSelection(getText().length());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view declines every touch, so it neither takes focus nor moves the cursor.
        if (!isEnabled()) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
        // While text is present the hint stays hidden; the filter shows it again when the text
        // becomes empty.
        if (getText().length() == 0 && hintText != null) {
            setHint(hintText);
            adjustTextSize();
        } else {
            setHint(null);
        }
    }

    // Layout attributes are fixed in initDefaults and cannot be changed from outside.
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
    }

    @Override
    public void setFilters(InputFilter[] filters) {
    }

    @Override
    public void setBackground(Drawable background) {
    }

    @Override
    public void setGravity(int gravity) {
    }

    @Override
    public void setHyphenationFrequency(int hyphenationFrequency) {
    }

    @Override
    public void setFallbackLineSpacing(boolean enabled) {
    }

    @Override
    public void setTextSize(int unit, float size) {
    }

    private void setTextSizeInternal(float size) {
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so sizes are raw pixels like the constants.
        // Calling super bypasses the public override, which discards sizes.
        super.setTextSize(0, size);
    }

    // Shrinks the text size from the maximum until the hint fits inside the circle.
    public final void adjustTextSize() {
        // Without a hint the size is left alone. The hint is sized one pixel at a time downward
        // from the maximum: a hint that first fits four pixels below it takes four passes. This
        // size is shared with typed text.
        if (this.hintText != null) {
            setTextSizeInternal(MAX_TEXT_SIZE);
            int contentWidth = BOX_SIZE - (HORIZONTAL_PADDING * 2);
            int contentHeight = BOX_SIZE - (VERTICAL_PADDING * 2);
            while (true) {
                float textSize = getTextSize();
                Layout staticLayout = new StaticLayout(this.hintText, getPaint(), contentWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);
                int lineCount = staticLayout.getLineCount();
                float maxLineWidth = 0.0f;
                for (int i = 0; i < lineCount; i++) {
                    maxLineWidth = Math.max(maxLineWidth, staticLayout.getLineWidth(i));
                }
                if (lineCount <= 4 && staticLayout.getHeight() <= contentHeight && !(maxLineWidth > contentWidth)) {
                    return;
                }
                setTextSizeInternal(textSize - 1.0f);
            }
        }
    }
}
