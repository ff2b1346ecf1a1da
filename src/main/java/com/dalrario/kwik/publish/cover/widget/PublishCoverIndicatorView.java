/*
 * Draggable cover thumbnail that slides horizontally across its parent to pick a position.
 * Progress runs from 0 to 1 and maps to translationX as progress times maxTranslation, which
 * onSizeChanged computes from the parent's width. Both setProgress and drags update it and notify
 * the TouchProgressListener. onMeasure sizes the view to the set aspect ratio, and onDraw clips
 * the image to a rounded rectangle inside the padding.
 */
package com.dalrario.kwik.publish.cover.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalrario.kwik.publish.R;

import app.config.DrawableBuilder;
import app.common.ui.DensityUtils;

import androidx.core.view.ViewCompat;

public final class PublishCoverIndicatorView
        extends AppCompatImageView {
    public static final int elevation = DensityUtils.dpToPx(1.0F);
    public static final int cornerRadius = DensityUtils.dpToPx(2.0F);
    public static final int backgroundRadius = DensityUtils.dpToPx(2.0F);
    public final Path clipPath;
    public final Rect clipRect;
    public final RectF clipRectF;
    /**
     * Content width divided by content height; it stays 1 until setAspectRatio changes it.
     */
    public float aspectRatio;
    public PublishCoverSeekBar.TouchProgressListener listener;
    /**
     * Largest translationX the view may take; it stays 0 until the first size change.
     */
    public float maxTranslation;
    public float progress;
    /**
     * X of the last down event in the view's own coordinates, used as the grab point during a
     * drag.
     */
    public float touchDownX;

    public PublishCoverIndicatorView(Context context) {
        this(context, null);
    }

    public PublishCoverIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clipPath = new Path();
        clipRect = new Rect();
        clipRectF = new RectF();
        aspectRatio = 1.0F;
        setScaleType(ScaleType.CENTER_CROP);
        // The background is drawn before onDraw applies its clip, so it fills the padding ring
        // around the clipped image.
        setBackground(DrawableBuilder.roundRect(R.color.color_ffffff, backgroundRadius).build());
        ViewCompat.setElevation(this, elevation);
        setImageResource(R.drawable.ic_hashtags_default_avatar);
    }

    public final void updateTranslation() {
        setTranslationX(progress * maxTranslation);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        canvas.getClipBounds(this.clipRect);
        // Rect.inset shrinks both sides, so the left and right edges move in by paddingLeft and
        // the top and bottom edges by paddingTop.
        this.clipRect.inset(getPaddingLeft(), getPaddingTop());
        RectF rectF = this.clipRectF;
        Rect rect = this.clipRect;
        rectF.set((float) rect.left, (float) rect.top, (float) rect.right, (float) rect.bottom);
        Path path = this.clipPath;
        RectF bounds = this.clipRectF;
        {
            int radius = cornerRadius;
            path.addRoundRect(bounds, (float) radius, (float) radius, Path.Direction.CCW);
            canvas.clipPath(this.clipPath);
            super.onDraw(canvas);
            canvas.restore();
        }
    }

    // Keeps the content at the aspect ratio, deriving the free dimension from the constrained one.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int defaultHeight = ImageView.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int defaultWidth = ImageView.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int contentHeight = (defaultHeight - getPaddingTop()) - getPaddingBottom();
        int contentWidth = (defaultWidth - getPaddingLeft()) - getPaddingRight();
        // Worked cases: ratio 0.5 with an exact content height of 100 gives a width of 50; ratio
        // 0.75 with an exact width of 90 gives a height of 120; with neither exact, 200 by 100 at
        // ratio 1 is too wide, so the width shrinks to 100.
        if (heightMode == MeasureSpec.EXACTLY) {
            contentWidth = (int) Math.ceil((double) (this.aspectRatio * ((float) contentHeight)));
        } else {
            double ceil;
            if (widthMode == MeasureSpec.EXACTLY) {
                ceil = Math.ceil((double) (((float) contentWidth) / this.aspectRatio));
                contentHeight = (int) ceil;
            } else if (((float) contentWidth) > this.aspectRatio * ((float) contentHeight)) {
                contentWidth = (int) Math.ceil((double) (this.aspectRatio * ((float) contentHeight)));
            } else {
                ceil = Math.ceil((double) (((float) contentWidth) / this.aspectRatio));
                contentHeight = (int) ceil;
            }
        }
        int measuredHeight = (contentHeight + getPaddingTop()) + getPaddingBottom();
        int measuredWidth = (contentWidth + getPaddingLeft()) + getPaddingRight();
        // The computed size is also written into the layout params, and the final measure is
        // forced to exactly that size.
        getLayoutParams().width = measuredWidth;
        getLayoutParams().height = measuredHeight;
        super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // Example: a parent 300 wide, a view 40 wide and no margins give 260; the stored progress
        // is then reapplied to the new range.
        this.maxTranslation = (float) (((((ViewGroup) getParent()).getMeasuredWidth() - getMeasuredWidth()) - marginLayoutParams.leftMargin) - marginLayoutParams.rightMargin);
        updateTranslation();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Action codes 0, 1 and 2 are down, up and move, and other actions are ignored; true is
        // always returned so the view keeps receiving the gesture.
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    // getX is relative to the view, which moves with its translation, so the
                    // offset from the grab point is the drag distance; the result is clamped to
                    // 0..maxTranslation.
                    setTranslationX(Math.min(Math.max(0.0F, getTranslationX() + (motionEvent.getX() - this.touchDownX)), this.maxTranslation));
                    this.progress = getTranslationX() / this.maxTranslation;
                    PublishCoverSeekBar.TouchProgressListener listener = this.listener;
                    if (listener != null) {
                        listener.onProgressChanged(this.progress);
                    }
                }
            } else {
                PublishCoverSeekBar.TouchProgressListener listener = this.listener;
                if (listener != null) {
                    listener.onStopTracking();
                }
            }
        } else {
            this.touchDownX = motionEvent.getX();
            PublishCoverSeekBar.TouchProgressListener listener = this.listener;
            if (listener != null) {
                listener.onStartTracking();
            }
        }
        return true;
    }

    public float getProgress() {
        return this.progress;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // The parent is asked to lay out again so that onMeasure runs with the new ratio.
        getParent().requestLayout();
    }

    public void setOnSeekBarChangeListener(PublishCoverSeekBar.TouchProgressListener touchProgressListener) {
        this.listener = touchProgressListener;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // Before the first size change the range is 0, so the translation is left for
        // onSizeChanged to apply from the stored progress.
        if (this.maxTranslation != 0.0F) {
            updateTranslation();
        }
        PublishCoverSeekBar.TouchProgressListener listener = this.listener;
        if (listener != null) {
            // Programmatic changes are reported to the listener just as drags are.
            listener.onProgressChanged(progress);
        }
    }
}
