/*
 * Fades the top edge of a vertically scrolling list by erasing content that has already been
 * drawn, using a gradient. Setup builds a paint with a unit-height vertical gradient that runs
 * from opaque to transparent, sets it to DST_OUT mode, and gives the view its own layer for the
 * erase to write into. After each normal draw, drawFadingEdge stretches the gradient over the fade
 * band, but only while the list can still scroll up. The setters move and size the band.
 */
package com.dalrario.kwik.app.fragment.recycler.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;

import com.dalrario.widget.recyclerview.CustomRecyclerView;

import app.common.ui.DensityUtils;

public class FadeEdgeRecyclerView extends CustomRecyclerView {
    public static final int DEFAULT_FADE_LENGTH = DensityUtils.dpToPx(30);
    public Paint fadePaint;
    public Shader gradientShader;
    public Matrix gradientMatrix;
    public int customFadingEdgeTop;
    public int customFadingEdgeLength;

    public FadeEdgeRecyclerView(Context context) {
        this(context, null);
    }

    public FadeEdgeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FadeEdgeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFadeEdge();
    }

    public final void initFadeEdge() {
        fadePaint = new Paint();
        // The gradient is opaque at y=0 and transparent at y=1. CLAMP keeps the end colours
        // outside that range, so anything above the band's top is fully opaque and is erased
        // completely.
        gradientShader = new LinearGradient(0, 0, 0, 1, 0xFF000000, 0x00000000, Shader.TileMode.CLAMP);
        fadePaint.setShader(gradientShader);
        // DST_OUT erases the content below where the gradient is opaque
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        gradientMatrix = new Matrix();
        customFadingEdgeLength = DEFAULT_FADE_LENGTH;
        // Uses a hardware layer from Lollipop on and a software layer before it.
        setLayerType(isLollipopOrLater() ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
        setShowTopShadowWhenScroll(false);
    }

    public final boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Returns false when the content sits at its top, so no fade is drawn there.
        if (canScrollVertically(-1)) {
            drawFadingEdge(canvas);
        }
    }

    public final void drawFadingEdge(Canvas canvas) {
        int left = 0;
        int top = customFadingEdgeTop;
        int right = getWidth();
        int bottom = top + customFadingEdgeLength;

        // Stretch the unit-height gradient over the fade length, starting at the fade top
        gradientMatrix.setScale(1.0f, customFadingEdgeLength);
        // setScale replaces the whole matrix, so repeated draws do not pile up translations. For
        // example, with top 100 and length 90, the gradient spans y 100 to 190, and content at y
        // 145 is half erased.
        gradientMatrix.postTranslate(left, top);
        gradientShader.setLocalMatrix(gradientMatrix);
        fadePaint.setShader(gradientShader);
        // The rect starts at y 0, not at top. The clamped opaque colour therefore erases
        // everything above the fade band as well.
        canvas.drawRect(left, 0, right, bottom, fadePaint);
    }

    public int getCustomFadingEdgeTop() {
        return customFadingEdgeTop;
    }

    /**
     * Does not invalidate, so a new length shows on the next draw.
     */
    public void setCustomFadingEdgeLength(int customFadingEdgeLength) {
        this.customFadingEdgeLength = customFadingEdgeLength;
    }

    public void setCustomFadingEdgeTop(int customFadingEdgeTop) {
        // Redraws only when the value actually changes. postInvalidate may be called from any
        // thread.
        if (this.customFadingEdgeTop != customFadingEdgeTop) {
            this.customFadingEdgeTop = customFadingEdgeTop;
            postInvalidate();
        }
    }
}
