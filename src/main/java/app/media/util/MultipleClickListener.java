package app.media.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Tells a single tap from quick repeated taps. A tap with no other one within the double-tap
 * timeout is a click (told once the timeout has passed); the second tap of a run is a double click
 * and every further tap of the run, each within the timeout of the previous one, a multiple click.
 */
public class MultipleClickListener implements View.OnClickListener {

    public interface ClickListener {
        void onClick(View v);

        void onDoubleClick(View v);

        void onMultipleClick(View v);
    }

    public final ClickListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final long timeoutMs = ViewConfiguration.getDoubleTapTimeout();
    /** Taps in the current run; 0 when no run is open. */
    public int clickCount;
    public View lastView;
    public final Runnable endOfRun = this::endRun;

    public MultipleClickListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        lastView = v;
        clickCount++;
        handler.removeCallbacks(endOfRun);
        if (clickCount == 2) {
            listener.onDoubleClick(v);
        } else if (clickCount > 2) {
            listener.onMultipleClick(v);
        }
        handler.postDelayed(endOfRun, timeoutMs);
    }

    public void endRun() {
        if (clickCount == 1) {
            listener.onClick(lastView);
        }
        clickCount = 0;
    }
}
