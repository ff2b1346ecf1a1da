/*
 * Provides static swipe start, move and end hooks, each taking a listener and a direction. All
 * three bodies are empty, so calls have no effect.
 */
package app.widget;

import com.dalrario.widget.SwipeDetectorLayout;

public final class SwipeEventAdapter {
    public static void onSwipeStart(SwipeDetectorLayout.SwipeListener listener, int direction) {
    }

    public static void onSwipeMove(SwipeDetectorLayout.SwipeListener listener, int direction) {
    }

    public static void onSwipeEnd(SwipeDetectorLayout.SwipeListener listener, int direction) {
    }
}
