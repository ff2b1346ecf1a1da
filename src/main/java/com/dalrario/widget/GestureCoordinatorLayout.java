package com.dalrario.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import touch.TouchListener;

/**
 * A CoordinatorLayout that shows every touch event passing through it to a listener before the
 * children get it, so a page can watch a whole gesture (down, moves, up or cancel) even when a
 * child consumes it. The listener only observes; dispatch goes on as usual.
 */
public class GestureCoordinatorLayout extends CoordinatorLayout {
    private TouchListener gestureListener;

    public GestureCoordinatorLayout(Context context) {
        super(context);
    }

    public GestureCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnGestureListener(TouchListener listener) {
        gestureListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (gestureListener != null) {
            gestureListener.onTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }
}
