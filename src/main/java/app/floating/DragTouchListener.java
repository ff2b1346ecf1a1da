/*
 * Moves a floating view with the finger and, on release, slides it horizontally to the left or
 * right container edge, then reports where it rests to the FloatingViewManager. ACTION_DOWN
 * records the view's start position and the raw touch point. MOVE and CANCEL place the view at
 * that start plus the finger's offset, going through the FloatingPositioner. UP picks the nearer
 * edge and animates x there with an accelerating curve, keeping y fixed. The running animator is
 * stored so that a later touch can cancel it before acting.
 */
package app.floating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;

public class DragTouchListener implements View.OnTouchListener {

    public FloatingPositioner positioner;
    public FloatingViewManager listener;
    public int containerWidth;
    public View targetView;
    public int startViewX;
    public int startViewY;
    public float downRawX;
    public float downRawY;
    /**
     * Slide started by the last release, or null; kept so that the next DOWN or UP can cancel it.
     */
    public Animator runningAnimator;
    private static final int DRAG_ANIMATION_DURATION = 200;

    public DragTouchListener(@NonNull FloatingViewManager listener, @NonNull FloatingPositioner positioner, int containerWidth, View targetView) {
        this.positioner = positioner;
        this.listener = listener;
        this.containerWidth = containerWidth;
        this.targetView = targetView;
    }

    // 1 when the view's centre lies in the right half of the container, 0 otherwise
    public final int nearestSide(int currentX) {

        // Integer division throughout: with x 500, view width 200 and container 1080, 500 + 100 =
        // 600 > 540 gives side 1.
        if (currentX + (positioner.getWidth() / 2) > containerWidth / 2) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Side 0 maps to x 0; any other value maps to containerWidth minus the view width, so the
     * right edges line up (1080 - 200 = 880).
     */
    public final int edgePosition(int side) {

        if (side == 0) {
            return 0;
        }
        return containerWidth - positioner.getWidth();
    }

    public final int getViewX() {

        return positioner.getX();
    }

    public final int getViewY() {

        return positioner.getY();
    }

    public final void moveTo(int x, int y) {

        positioner.moveTo(x, y);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (!targetView.isEnabled()) {
            return false;
        }
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Stops a slide that is still running, so it does not move the view during the
                // new drag.
                if (runningAnimator != null && runningAnimator.isRunning()) {
                    runningAnimator.cancel();
                    runningAnimator = null;
                }
                startViewX = getViewX();
                startViewY = getViewY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // Returning false lets the view's own touch handling, such as clicks, still
                // receive the gesture.
                return false;

            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
                // Raw coordinates are screen-based, so the finger offset is not skewed by the view
                // moving under it; CANCEL also applies the last offset.
                moveTo(startViewX + (int) (event.getRawX() - downRawX), startViewY + (int) (event.getRawY() - downRawY));
                return false;

            case MotionEvent.ACTION_UP:

                if (runningAnimator != null && runningAnimator.isRunning()) {
                    runningAnimator.cancel();
                    runningAnimator = null;
                }

                int currentX = getViewX();
                int finalY = getViewY();
                final int finalX = edgePosition(nearestSide(currentX));
                ViewConfiguration viewConfiguration = ViewConfiguration.get(v.getContext());
                // At x 0 there is nothing to slide, so the position is reported at once without an
                // animator.
                if (getViewX() != 0) {
                    ValueAnimator output = ValueAnimator.ofInt(currentX, finalX);
                    output.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The manager learns the final position only when the slide ends, not
                            // on every frame.
                            getListener(DragTouchListener.this).setPosition(finalX, finalY);
                        }
                    });
                    output.addUpdateListener((animation) -> moveTo((Integer) animation.getAnimatedValue(), finalY));
                    this.runningAnimator = output;
                    output.setInterpolator(new AccelerateInterpolator());
                    output.setDuration(DRAG_ANIMATION_DURATION);
                    output.start();
                } else {
                    getListener(DragTouchListener.this).setPosition(currentX, finalY);
                }

                // The event is consumed only when the drag went past the touch slop on either
                // axis; a smaller move stays a tap. For example, with slop 24, an x move of 30
                // returns true.
                return Math.abs(startViewX - currentX) > viewConfiguration.getScaledTouchSlop()
                        || Math.abs(startViewY - finalY) > viewConfiguration.getScaledTouchSlop();
        }

        return false;
    }

    /**
     * Static accessor for the manager field, used from the anonymous animator listener.
     */
    public static FloatingViewManager getListener(DragTouchListener listener) {
        return listener.listener;
    }
}
