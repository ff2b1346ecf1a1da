/*
 * Forwards zoom-in events like its base adapter and, once the end event is passed on, makes the
 * animated view fully opaque.
 */
package app.util.anim;

import android.animation.Animator;

public class ZoomInEndListener extends TransitionAnimator.TransitionListenerAdapter {
    private final ZoomInAnimator zoomInAnimator;

    public ZoomInEndListener(ZoomInAnimator zoomInAnimator) {
        zoomInAnimator.super();
        this.zoomInAnimator = zoomInAnimator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.zoomInAnimator.view.setAlpha(1.0F);
    }
}
