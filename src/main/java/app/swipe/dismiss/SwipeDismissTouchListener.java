/*
 * Turns vertical drags into swipe-to-dismiss offsets for a view. handleTouch follows one pointer
 * from down to up; once a move passes the touch slop and is mostly vertical, each later move is
 * damped, clamped and passed to listener.onDrag. On release, an offset beyond half the view height
 * calls onDismiss, otherwise an animator reports offsets back to 0. The view's own translation is
 * read, never written, so the listener must apply the offsets for dragging to take effect.
 */
package app.swipe.dismiss;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class SwipeDismissTouchListener implements View.OnTouchListener {
    public interface SwipeableView {
        boolean isSwipeEnabled();
    }

    public interface SwipeListener {
        void onDrag(float offset);

        void onDismiss();
    }

    public float startX;
    public float startY;
    public float lastY;
    public boolean swiping;
    public int pointerId;
    public int touchSlop;
    public SwipeListener listener;

    // Resistance that grows as the view moves further from its resting position.
    public double computeDamping(View view, float translation) {
        float absTranslation = Math.abs(translation);
        // Equals 1 - t²/h² with h the full height: for h = 1000, t = 500 gives 0.75 and t = 1000
        // gives 0, so a drag near the height barely moves.
        double offset = 1 - Math.pow(absTranslation, 2) / Math.pow(getHalfHeight(view) * 2, 2);
        return offset;
    }

    /**
     * Keeps the offset within [-height, height].
     */
    public float clampTranslation(View view, float translation) {
        if (translation < -getViewHeight(view)) {
            return -getViewHeight(view);
        } else if (translation > getViewHeight(view)) {
            return getViewHeight(view);
        }
        return translation;
    }

    public final float getViewHeight(View view) {
        return view.getMeasuredHeight();
    }

    public final float getHalfHeight(View view) {
        return view.getMeasuredHeight() / 2.0F;
    }

    public boolean handleTouch(View view, MotionEvent motionEvent) {
        boolean handled = false;

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                startX = motionEvent.getRawX();
                lastY = startY = motionEvent.getRawY();
                swiping = false;
                // A gesture becomes invalid (pointerId -1) once a second finger lands, until the
                // next ACTION_DOWN.
                pointerId = motionEvent.getPointerId(motionEvent.getPointerCount() - 1);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Only a single-pointer gesture that became a swipe can dismiss; a plain tap
                // returns false.
                if (isSingleTouch(motionEvent) && swiping) {
                    handled = decideDismiss(view);
                }
                swiping = false;
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A second finger cancels the swipe and animates the view back to rest.
                animateBack(view);
                swiping = false;
                pointerId = -1;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = motionEvent.getRawX();
                float y = motionEvent.getRawY();
                float deltaY = y - startY;
                float deltaX = x - startX;
                float ddy = y - lastY;
                // startX moves with every event, so deltaX is the per-event horizontal step while
                // deltaY is measured from the down point.
                startX = x;
                lastY = y;
                // Once swiping, later moves skip the slop and direction checks.
                if (isSingleTouch(motionEvent) && (swiping || exceedsSlop(deltaY) && isVerticalDrag(deltaX, ddy))) {
                    swiping = true;
                    moveView(view, ddy);
                }
                break;
            }
        }

        return handled;
    }

    public boolean exceedsSlop(float deltaY) {
        return Math.abs(deltaY) > touchSlop;
    }

    public boolean isVerticalDrag(float dx, float dy) {
        return Math.abs(dy) > Math.abs(dx);
    }

    public boolean isSwiping() {
        return swiping;
    }

    public boolean isSingleTouch(MotionEvent motionEvent) {
        return pointerId >= 0 && motionEvent.getPointerCount() == 1;
    }

    /**
     * The per-event delta is scaled by damping at the current offset before clamping.
     */
    public void moveView(View view, float ddy) {
        float translation = view.getTranslationY();
        double damping = computeDamping(view, translation);
        translation = clampTranslation(view, translation + (float) (ddy * damping));
        if (listener != null) {
            listener.onDrag(translation);
        }
    }

    public void setListener(SwipeListener listener) {
        this.listener = listener;
    }

    public boolean decideDismiss(View view) {
        float translation = view.getTranslationY();
        float viewHeight = getHalfHeight(view);
        // For a 1000 px view, 600 dismisses and 400 springs back; exactly 500 springs back.
        if (translation > viewHeight || translation < -viewHeight) {
            if (listener != null) {
                listener.onDismiss();
            }
            return true;
        } else {
            animateBack(view);
            return false;
        }
    }

    public void animateBack(View view) {
        if (view.getTranslationY() != 0.0F) {
            // Runs for 100 ms and reports each value through onDrag rather than setting the
            // translation.
            ValueAnimator translateBackAnimator = ValueAnimator.ofFloat(view.getTranslationY(), 0.f).setDuration(100);
            translateBackAnimator.addUpdateListener(valueAnimator -> {
                float translationY = (float) valueAnimator.getAnimatedValue();
                if (listener != null) {
                    listener.onDrag(translationY);
                }
            });
            translateBackAnimator.start();
        }
    }

    public static SwipeDismissTouchListener create(Context context, SwipeListener listener) {
        // Uses the platform's scaled touch slop for this context.
        return new SwipeDismissTouchListener(listener, ViewConfiguration.get(context).getScaledTouchSlop());
    }

    public SwipeDismissTouchListener(SwipeListener listener, int scaledTouchSlop) {
        setListener(listener);
        touchSlop = scaledTouchSlop;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A swipe already under way continues even if swiping is turned off mid-gesture.
        if (view instanceof SwipeableView && !((SwipeableView) view).isSwipeEnabled() && !isSwiping()) {
            // Swiping is disabled: leave the event to the view itself.
        } else if (handleTouch(view, motionEvent)) {
            return true;
        }
        // Unconsumed events still reach the view's own handling.
        return view.onTouchEvent(motionEvent);
    }
}
