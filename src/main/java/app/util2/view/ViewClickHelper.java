/*
 * Each listener made by setClickListener keeps its own time of the last tap it accepted, so the
 * window applies to one view binding and not across views. Every other static method here forwards
 * unchanged to setClickListener. A null view is ignored, and no listener is set.
 */
package app.util2.view;

import android.os.SystemClock;
import android.view.View;

import io.reactivex.functions.Consumer;

/**
 * Click handling that lets one tap through and drops the taps that follow it within a short
 * window, so a double tap does not open a page twice. The action receives the clicked view.
 */
public final class ViewClickHelper {
    /** Taps closer together than this count as one. */
    public static final long CLICK_WINDOW_MS = 500L;

    private ViewClickHelper() {
    }

    public static void setClickListener(View view, Consumer<Object> action) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            // Zero means no tap has been accepted yet, so the first tap always passes. Only
            // accepted taps update this time, so the window counts from the last tap that ran, not
            // from the last tap seen.
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                // elapsedRealtime counts from boot and does not jump when the wall clock changes.
                // Taps at 1000, 1300 and 1600 ms run, drop and run: 1300-1000 = 300 is under 500,
                // while 1600-1000 = 600 is not.
                long now = SystemClock.elapsedRealtime();
                if (lastClickTime != 0L && now - lastClickTime < CLICK_WINDOW_MS) {
                    return;
                }
                lastClickTime = now;
                try {
                    action.accept(v);
                } catch (Exception e) {
                    // Consumer.accept may throw checked exceptions, which onClick cannot declare,
                    // so any exception reaches the click dispatch wrapped in a RuntimeException.
                    throw new RuntimeException(e);
                }
            }
        });
    }

    public static void setClickAction(View view, Consumer<Object> action) {
        setClickListener(view, action);
    }

    public static void setOnClickAction(View view, Consumer<Object> action) {
        setClickListener(view, action);
    }

    public static void setClick(View view, Consumer<Object> action) {
        setClickListener(view, action);
    }

    public static void bindClick(View view, Consumer<Object> action) {
        setClickListener(view, action);
    }

    public static void bind(View view, Consumer<Object> action) {
        setClickListener(view, action);
    }

    public static void applyClick(View view, Consumer<Object> action) {
        setClickListener(view, action);
    }

    public static void onClick(View view, Consumer<Object> action) {
        setClickListener(view, action);
    }

    public static void click(View view, Consumer<Object> action) {
        setClickListener(view, action);
    }

    public static void subscribeClick(View view, Consumer<Object> action) {
        setClickListener(view, action);
    }

    public static void setOnClickListener(View view, Consumer<Object> action) {
        setClickListener(view, action);
    }

    public static void setOnClick(View view, Consumer<Object> action) {
        setClickListener(view, action);
    }

    public static void setClickConsumer(View view, Consumer<Object> action) {
        setClickListener(view, action);
    }

    public static void bindClickListener(View view, Consumer<Object> action) {
        setClickListener(view, action);
    }

    public static void subscribeClicks(View view, Consumer<Object> action) {
        setClickListener(view, action);
    }
}
