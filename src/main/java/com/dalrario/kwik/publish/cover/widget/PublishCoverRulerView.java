/*
 * Horizontal strip of ruler frames whose children are clipped to a rounded rectangle with a 4 dp
 * radius. setAdapter rebuilds the children from a PublishCoverSeekBar.RulerAdapter, and
 * dispatchDraw applies the clip around the normal child drawing.
 */
package com.dalrario.kwik.publish.cover.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.common.ui.DensityUtils;

import io.reactivex.Observable;

public final class PublishCoverRulerView
        extends LinearLayout {
    public static final int cornerRadius = DensityUtils.dpToPx(4.0F);
    public PublishCoverSeekBar.RulerAdapter adapter;
    public final Path clipPath;
    public final Rect clipRect;
    public final RectF clipRectF;

    public PublishCoverRulerView(Context context) {
        this(context, null);
    }

    public PublishCoverRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clipPath = new Path();
        clipRect = new Rect();
        clipRectF = new RectF();
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.getClipBounds(this.clipRect);
        RectF rectF = this.clipRectF;
        Rect rect = this.clipRect;
        // The clip starts from the canvas's current clip bounds, so the rounding follows whatever
        // area is being drawn.
        rectF.set((float) rect.left, (float) rect.top, (float) rect.right, (float) rect.bottom);
        Path path = this.clipPath;
        RectF bounds = this.clipRectF;
        {
            int radius = PublishCoverRulerView.cornerRadius;
            path.addRoundRect(bounds, (float) radius, (float) radius, Path.Direction.CCW);
            canvas.clipPath(this.clipPath);
            super.dispatchDraw(canvas);
            canvas.restore();
        }
    }

    public void setAdapter(@NonNull PublishCoverSeekBar.RulerAdapter adapter) {
        this.adapter = adapter;
        // Views from a previous adapter are dropped before the new ones are built.
        removeAllViews();
        // For each position the adapter creates a view, supplies that frame's bitmap Observable
        // and binds the two, in that order; a count of 0 leaves the strip empty.
        for (int i = 0; i < this.adapter.getCount(); i++) {
            View itemViews = this.adapter.createView(i, this);
            Observable<Bitmap> item = this.adapter.getItem(i);
            this.adapter.bindView(itemViews, item);
            addView(itemViews);
        }
        // The parent is asked to lay out again because the strip's children changed.
        getParent().requestLayout();
    }
}
