/*
 * Draws an optional foreground drawable over the image, inside the padding. After each draw it
 * notifies an optional listener, but only when the view shows a drawable with a positive intrinsic
 * size. The foreground comes from the foregroundImage XML attribute or from setForegroundDrawable,
 * and it follows the view's drawable state when it is stateful. The listener is cleared when the
 * view detaches.
 */
package com.dalrario.kwik.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * A Drawee View that provides more feature supporting.
 */
public class KwaiImageView extends KwaiBindableImageView {

    public interface OnDrawListener {
        void onDrawn();
    }

    /**
     * Cleared in onDetach, so it must be set again after the view is reattached.
     */
    public OnDrawListener drawListener;
    public Drawable foregroundDrawable;

    public KwaiImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public KwaiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public KwaiImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public KwaiImageView(Context context, com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        initAttributes(context, null);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KwaiImageView);

            // Null when the attribute is absent, in which case nothing extra is drawn.
            foregroundDrawable = a.getDrawable(R.styleable.KwaiImageView_foregroundImage);

            a.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw so the foreground sits on top of the image.
        drawForeground(canvas);
        notifyDrawListener();
    }

    public final void drawForeground(Canvas canvas) {
        if (foregroundDrawable != null) {
            // Bounds are recomputed on every draw, so changes in size or padding take effect
            // without extra calls.
            foregroundDrawable.setBounds(new Rect(getPaddingLeft(),
                    getPaddingTop(),
                    getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom()));
            foregroundDrawable.draw(canvas);
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Only stateful drawables are updated, since others do not react to state.
        if (foregroundDrawable != null && foregroundDrawable.isStateful()) {
            foregroundDrawable.setState(getDrawableState());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        clearDrawListener();
    }

    public void setForegroundDrawable(Drawable drawable) {
        foregroundDrawable = drawable;
        // invalidate schedules a redraw so the new foreground, or its removal when null, shows at
        // once.
        invalidate();
    }

    public void setOnDrawListener(OnDrawListener listener) {
        drawListener = listener;
    }

    public void clearDrawListener() {
        drawListener = null;
    }

    public final void notifyDrawListener() {
        if (drawListener != null) {
            // With no drawable currently shown, no callback is made.
            Drawable drawable = getDrawable();
            if (drawable == null) {
                return;
            }
            // Skips drawables that report a zero or unknown intrinsic width or height. Otherwise the listener
            // fires on every qualifying draw, not just once.
            if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                return;
            }

            drawListener.onDrawn();
        }
    }
}
