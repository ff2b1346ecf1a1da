/*
 * Adds scroll lifecycle callbacks to HorizontalScrollView. Listeners in scrollListeners hear each
 * scroll offset change, each draw, the start of a touch-driven scroll and its end. The end is
 * found after the finger lifts: scrollChecker samples scrollX every 20 ms until two samples match,
 * so a fling still counts as scrolling. A separate TouchDispatchListener sees each touch event
 * before the normal dispatch. scrollListeners has no initial value, and each notify method skips
 * it while it is null.
 */
package com.dalrario.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import java.util.List;

public class CustomHorizontalScrollView extends HorizontalScrollView {

    public interface ScrollListener {

        void onScrolled(int newScrollX, int oldScrollX);

        void onScrollStarted();

        void onScrollStopped();

        void onDrawn();
    }

    public interface TouchDispatchListener {
        void onDispatchTouch(MotionEvent event);
    }

    public List<ScrollListener> scrollListeners;
    /**
     * The previous scrollX sample used to detect that scrolling has stopped. It is refreshed when
     * the finger lifts and on each poll.
     */
    public int lastScrollX = -1;
    /**
     * True from the first down or move until up or cancel, so onScrollStarted fires only once per
     * touch.
     */
    public boolean touching;
    public TouchDispatchListener touchDispatchListener;

    // polls the scroll position until it stops changing
    public Runnable scrollChecker = new Runnable() {

        @Override
        public void run() {
            int oldScrollX = lastScrollX;
            lastScrollX = getScrollX();
            // Two equal samples 20 ms apart end the scroll. For example, 300 then 300 reports a
            // stop, while 300 then 340 schedules another check. With no handler (the view is
            // detached), polling ends without a stop notification.
            if (oldScrollX == lastScrollX) {
                notifyScrollStopped();
            } else {
                Handler handler = getHandler();
                if (handler != null)
                    handler.postDelayed(this, 20);
            }
        }
    };

    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void notifyScrolled(int newX, int oldX) {
        if (scrollListeners != null) {
            for (ScrollListener listener : scrollListeners) {
                listener.onScrolled(newX, oldX);
            }
        }
    }

    public final void notifyDrawn() {
        if (scrollListeners != null) {
            for (ScrollListener listener : scrollListeners) {
                listener.onDrawn();
            }
        }
    }

    public final void notifyScrollStarted() {
        if (scrollListeners != null) {
            for (ScrollListener listener : scrollListeners) {
                listener.onScrollStarted();
            }
        }
    }

    public final void notifyScrollStopped() {
        if (scrollListeners != null) {
            for (ScrollListener listener : scrollListeners) {
                listener.onScrollStopped();
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        notifyDrawn();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        notifyScrolled(l, oldl);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A new touch cancels any pending poll, so a stop is not reported in the middle of
                // a gesture.
                getHandler().removeCallbacks(scrollChecker);
                if (!touching) {
                    notifyScrollStarted();
                }
                touching = true;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The position at the moment of lifting is taken as the baseline for the first
                // check 20 ms later.
                lastScrollX = getScrollX();
                getHandler().postDelayed(scrollChecker, 20);
                touching = false;
                break;

            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The listener only observes the event. Dispatch continues whatever it does, and the
        // listener sees events before any child consumes them.
        if (touchDispatchListener != null) {
            touchDispatchListener.onDispatchTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    public void setOnTouchDispatchListener(TouchDispatchListener listener) {
        touchDispatchListener = listener;
    }
}
