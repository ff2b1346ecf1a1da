/*
 * Gives views touch feedback, either a shrink-and-restore bounce or dimming while touched. Each
 * method replaces the view's touch listener and returns false, so click handling still runs.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public final class TouchFeedback {

    public static void applyBounce(View view) {
        applyBounceWithAction(view, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void applyBounceWithAction(View view, Runnable action) {
        view.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // The optional action runs on every press, before the shrink starts.
                    if (null != action) {
                        action.run();
                    }
                    // Shrinks to 85% over 150 ms around the view's current pivot, its center
                    // unless changed.
                    view.animate()
                            .scaleX(0.85f).scaleY(0.85f)
                            .setInterpolator(new FastOutSlowInInterpolator())
                            .setDuration(150)
                            .start();
                    break;
                }

                // back to normal size
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // Cancelling first stops an unfinished shrink, so the restore starts from the
                    // current scale.
                    view.animate().cancel();
                    view.animate()
                            .scaleX(1).scaleY(1)
                            .setInterpolator(new FastOutSlowInInterpolator())
                            .setDuration(150)
                            .start();
                    break;
                }
                // Moves, even outside the view, keep the shrunken size until up or cancel.
                case MotionEvent.ACTION_MOVE:
                default:
                    break;
            }

            // Return false so the touch event is not consumed here.
            return false;
        });
    }

    public static void applyAlphaOnTouch(View view, float alphaOnTouch) {
        view.setOnTouchListener((v, event) -> {
            // Moving keeps the view dimmed; up, cancel and any other action restore full opacity.
            if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
                view.setAlpha(alphaOnTouch);
            } else {
                view.setAlpha(1f);
            }
            return false;
        });
    }
}
