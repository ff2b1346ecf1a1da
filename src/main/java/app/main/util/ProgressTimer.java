package app.main.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread every {@code intervalMs} while started, as a player's progress poll.
 * It is created stopped; start() runs the task at once and then on every interval, until stop().
 */
public final class ProgressTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long intervalMs;
    private final Runnable task;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            task.run();
            handler.postDelayed(this, intervalMs);
        }
    };

    public ProgressTimer(long intervalMs, Runnable task) {
        this.intervalMs = intervalMs;
        this.task = task;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        handler.post(tick);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
