package app.settings.click;

import android.os.SystemClock;
import android.view.View;

/**
 * Counts taps that follow one another quickly: a tap within 500 ms of the one before continues the
 * series, a later one starts a new series at 1. Every tap hands the view and its number in the
 * series to the callback, so the callback decides at which count to act.
 */
public class MultiClickListener implements View.OnClickListener {
    public static final long MAX_INTERVAL_MS = 500L;

    public final OnMultiClickListener listener;
    public long lastClickTime;
    public int clickCount;

    public MultiClickListener(OnMultiClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (clickCount == 0 || now - lastClickTime > MAX_INTERVAL_MS) {
            clickCount = 0;
        }
        clickCount++;
        lastClickTime = now;
        if (listener != null) {
            listener.onMultiClick(v, clickCount);
        }
    }

    public interface OnMultiClickListener {
        void onMultiClick(View v, int clickCount);
    }
}
