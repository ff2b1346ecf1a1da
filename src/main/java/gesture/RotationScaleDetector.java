/*
 * Turns multi-pointer MotionEvents into combined pan, pinch and rotation callbacks. onTouchEvent
 * reduces each event to a focal point (the mean pointer position), a span (twice the mean
 * deviation from it, combined with hypot) and an angle taken from the first two pointers, skipping
 * a pointer that is lifting. A gesture starts once the span or the focal point passes the slop,
 * and the listener's onScaleBegin decides whether it runs. During MOVE the listener reads
 * per-event deltas from the prev and curr fields, which are then rolled forward; a pointer being
 * added or removed ends the gesture and resets the baseline.
 */
package gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class RotationScaleDetector {

    public final GestureListener listener;
    /**
     * Set from onScaleBegin's return and cleared whenever onScaleEnd is sent; while false, no
     * onScale, onRotate or onRotateEnd calls are made.
     */
    public boolean inProgress;

    /**
     * Values at the previous MOVE; after each MOVE they are copied from curr, so the getters give
     * per-event deltas.
     */
    public float prevX;
    public float prevY;
    public float prevSpan;
    public float prevAngle;

    public float currX;
    public float currY;
    public float currSpan;
    public float currAngle;

    public long eventTime;

    /**
     * Baseline taken at the last ACTION_DOWN or pointer change, used only by the slop test.
     */
    public float startX;
    public float startY;
    public float startSpan;

    /**
     * Squared so the focal test compares squared distance without a square root; spanSlop is twice
     * the plain touch slop.
     */
    public int touchSlopSquare;
    public int spanSlop;

    public float getDeltaX() {
        return currX - prevX;
    }

    public float getDeltaY() {
        return currY - prevY;
    }

    /**
     * Wraps into [-180, 180] so crossing 0 degrees reads as a small turn: prev 350 and curr 10
     * give -340, plus 360 = 20.
     */
    public float getAngleDelta() {
        float delta = currAngle - prevAngle;
        if (delta > 180f) {
            delta -= 360f;
        } else if (delta < -180f) {
            delta += 360f;
        }
        return delta;
    }

    public float getScaleFactor() {
        // Returns 1 when prevSpan is 0, so a lone pointer never divides by zero; a span going from
        // 100 to 120 gives 1.2.
        return prevSpan > 0f ? currSpan / prevSpan : 1f;
    }

    public RotationScaleDetector(Context context, GestureListener listener) {
        this.listener = listener;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        int slop = configuration.getScaledTouchSlop();
        touchSlopSquare = slop * slop;
        spanSlop = configuration.getScaledTouchSlop() * 2;
    }

    public boolean onTouchEvent(MotionEvent event) {
        this.eventTime = event.getEventTime();
        int action = event.getActionMasked();
        int pointerCount = event.getPointerCount();
        boolean streamComplete = action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_CANCEL;

        // A new or finished touch stream ends any running gesture
        if (action == MotionEvent.ACTION_DOWN || streamComplete) {
            if (inProgress) {
                listener.onScaleEnd(this);
                inProgress = false;
            }
            // UP or CANCEL leaves no pointers to measure, so it returns after closing the gesture;
            // DOWN falls through to set the baseline.
            if (streamComplete) {
                return true;
            }
        }

        boolean configChange = action == MotionEvent.ACTION_DOWN ||
                action == MotionEvent.ACTION_POINTER_UP ||
                action == MotionEvent.ACTION_POINTER_DOWN;

        final boolean pointerUp = action == MotionEvent.ACTION_POINTER_UP;
        // The lifting pointer is still in the event, so its index is excluded from every sum and
        // from the divisor; POINTER_UP always comes with two or more pointers, so div stays at
        // least 1.
        final int skipIndex = pointerUp ? event.getActionIndex() : -1;

        // Determine focal point
        float sumX = 0f, sumY = 0f;
        int div = pointerUp ? pointerCount - 1 : pointerCount;
        for (int i = 0; i < pointerCount; i++) {
            if (skipIndex == i) continue;
            sumX += event.getX(i);
            sumY += event.getY(i);
        }
        final float focusX = sumX / div;
        final float focusY = sumY / div;

        // Determine average deviation from focal point
        float devSumX = 0f, devSumY = 0f;
        for (int i = 0; i < pointerCount; i++) {
            if (skipIndex == i) continue;
            devSumX += Math.abs(event.getX(i) - focusX);
            devSumY += Math.abs(event.getY(i) - focusY);
        }
        final float devX = devSumX / div;
        final float devY = devSumY / div;
        // Example: pointers at (0,0) and (100,0) give focus (50,0), devX 50, spanX 100, spanY 0,
        // span 100.
        final float spanX = devX * 2f;
        final float spanY = devY * 2f;
        final float newSpan = (float) Math.hypot(spanX, spanY);


        final float angle = findAngle(event, skipIndex);

        // Ending on a pointer change gives the new pointer set fresh prev values, so deltas don't
        // jump; wasInProgress lets the gesture restart at once without passing the slop again.
        final boolean wasInProgress = inProgress;
        if (inProgress && configChange) {
            listener.onScaleEnd(this);
            inProgress = false;
        }

        // Resets prev, curr and start together so the deltas and the slop test all count from this
        // pointer set.
        if (configChange) {
            prevSpan = newSpan;
            prevX = focusX;
            prevY = focusY;
            prevAngle = angle;
            currSpan = prevSpan;
            currX = focusX;
            currY = focusY;
            currAngle = prevAngle;
            startSpan = newSpan;
            startX = focusX;
            startY = focusY;
        }

        // Begin a gesture once the span or the focal point has moved past the slop
        final boolean slop_criteria1 = Math.abs(newSpan - startSpan) > spanSlop;
        // Uses the curr values left by the previous event (or just reset above), not this event's
        // focal point.
        final boolean slop_criteriaFocal =
                Math.pow(currX - startX, 2.0) +
                        Math.pow(currY - startY, 2.0) > touchSlopSquare;

        if (!inProgress &&
                (slop_criteria1 || wasInProgress || slop_criteriaFocal)) {
            // Seeds prev and curr with this event so the first MOVE after begin reports only
            // movement since the start.
            prevSpan = currSpan = newSpan;
            prevX = currX = focusX;
            prevY = currY = focusY;
            prevAngle = currAngle = angle;
            inProgress = listener.onScaleBegin(this);
        }

        if (action == MotionEvent.ACTION_MOVE) {
            currSpan = newSpan;
            currX = focusX;
            currY = focusY;
            currAngle = angle;

            if (inProgress) {
                // Each callback fires only when its quantity changed; a pure pan calls just
                // onRotateEnd.
                if (getScaleFactor() != 1.0) {
                    listener.onScale(this);
                }
                if (getAngleDelta() != 0.0) {
                    listener.onRotate(this);
                }
                if (getDeltaX() !=0.0 || getDeltaY() !=0.0) {
                    listener.onRotateEnd(this);
                }
            }

            // Rolling curr into prev happens even when no gesture runs, keeping the next deltas
            // per-event.
            prevSpan = currSpan;
            prevX = currX;
            prevY = currY;
            prevAngle = currAngle;
        }

        return true;
    }

    // Listener that accepts every gesture start and ignores its end
    public abstract static class SimpleGestureListener implements GestureListener {

        @Override
        public boolean onScaleBegin(RotationScaleDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(RotationScaleDetector detector) {
        }

    }

    // Angle in [0, 360) of the line through the first two pointers that are not skipped
    private static float findAngle(MotionEvent event, int skipIndex) {
        // Stays 0 when fewer than two pointers remain after skipping.
        float angle = 0.0f;
        boolean has2 = false;
        int pointerCount = event.getPointerCount();
        for (int idx1 = 0; idx1 < pointerCount; idx1++) {
            if (skipIndex == idx1) {
                continue;
            }
            for (int idx2 = idx1 + 1; idx2 < pointerCount; idx2++) {
                if (skipIndex == idx2) {
                    continue;
                }
                has2 = true;
                double rawAngle = Math.toDegrees(
                    Math.atan2(event.getY(idx1) - event.getY(idx2), event.getX(idx1) - event.getX(idx2)));
                // Maps atan2's (-180, 180] into [0, 360): pointers at (0,0) and (10,10) give -135,
                // which becomes 225; both loops then break, so only one pair is added.
                angle += (rawAngle + 360) % 360;

                break;
            }
            if (has2) {
                break;
            }
        }
        return angle;
    }

    /**
     * onScaleBegin's result gates the gesture; onScale, onRotate and onRotateEnd arrive only
     * during MOVE while it runs; onScaleEnd closes it on UP, CANCEL, DOWN or a pointer change.
     */
    public interface GestureListener {

        public boolean onScaleBegin(RotationScaleDetector detector);
        public void onRotate(RotationScaleDetector detector);
        public void onRotateEnd(RotationScaleDetector detector);
        public void onScale(RotationScaleDetector detector);
        public void onScaleEnd(RotationScaleDetector detector);
    }

}
