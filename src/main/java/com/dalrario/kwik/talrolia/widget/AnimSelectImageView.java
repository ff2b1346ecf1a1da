/*
 * Image view that zooms to 115 percent while selected and animates between normal and zoomed size
 * when selection changes. onDraw detects a change by comparing the view's selected state with the
 * selected field, restarts a zero-to-one animator, and keeps invalidating while it runs.
 */
package com.dalrario.kwik.talrolia.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.dalrario.kwik.image.KwaiImageView;

public class AnimSelectImageView extends KwaiImageView {
    public ValueAnimator animator;
    public boolean selected;

    public AnimSelectImageView(Context context) {
        super(context);
    }

    public AnimSelectImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AnimSelectImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public void setSelectedToggled(boolean selected, boolean toggled) {
        if (toggled) {
            // Toggled mode sets the field opposite to the new state, so the next onDraw sees a
            // mismatch and animates; otherwise the field matches and the view snaps to the new
            // size.
            this.selected = !selected;
        } else {
            this.selected = selected;
        }
        super.setSelected(selected);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.animator != null) {
            // Stops the animator so it does not keep running once the view leaves the window.
            this.animator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        boolean sel = isSelected();
        if (this.selected != sel) {
            this.selected = sel;
            if (this.animator != null) {
                this.animator.cancel();
            }
            this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            this.animator.start();
        }
        boolean animating = this.animator != null && this.animator.isRunning();
        boolean needZoom = sel || animating;
        if (needZoom) {
            float scale = 1.15f;
            if (sel) {
                if (animating) {
                    // Zooming in follows the fraction: at 0.5 the scale is 1.075.
                    scale = ((this.animator.getAnimatedFraction() * 0.15f) + 1.0f);
                }
            } else {
                // Deselecting runs the zoom backwards from 1.15 to 1.0; needZoom without sel means
                // the animator is running, so it is non-null here.
                scale = ((1.0f - this.animator.getAnimatedFraction()) * 0.15f) + 1.0f;
            }
            canvas.save();
            canvas.scale(scale, scale, ((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
        }
        super.onDraw(canvas);
        if (needZoom) {
            canvas.restore();
        }
        if (animating) {
            // The animator has no update listener, so each frame is requested from here until it
            // stops.
            invalidate();
        }
    }
}
