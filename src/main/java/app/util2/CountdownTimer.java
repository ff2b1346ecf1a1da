/*
 * Counts down a fixed number of ticks on the main thread. start posts a message to the main-looper
 * handler, which calls onTick with the remaining count, decrements it and reposts itself after
 * intervalMillis until the count reaches zero, then calls onFinish. All mutable state is guarded
 * by the timer's own monitor, which the handler also takes, so a cancel from another thread cannot
 * interleave with a tick. Example: count 3 and interval 1000 ms give onTick(3) at once, onTick(2)
 * at 1 s, onTick(1) at 2 s and onFinish at 3 s.
 */
package app.util2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class CountdownTimer {
    public final int intervalMillis;
    public final int totalCount;
    public int remaining;
    public boolean running;
    public boolean cancelled;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountdownTimer.this) {

                // A message that was already dequeued when cancel ran still reaches this point,
                // and this flag turns it into a no-op.
                if (cancelled) {
                    return;
                }

                if (remaining == 0) {
                    running = false;
                    onFinish();

                }else {

                    onTick(remaining);
                    remaining--;
                    sendMessageDelayed(obtainMessage(1), intervalMillis);
                }
            }
        }
    };

    public CountdownTimer(int count, int intervalMillis) {
        this.totalCount = count;
        this.remaining = totalCount;
        this.intervalMillis = intervalMillis;
    }

    public final synchronized void cancel() {
        if (!cancelled) {
            cancelled = true;
            running = false;
            handler.removeMessages(1);
            onCancelled();
        }
    }

    public synchronized final boolean isRunning() {
        return running;
    }

    /**
     * A second call while running does nothing. After cancel, start continues from the current
     * remaining value because nothing resets it.
     */
    public synchronized final CountdownTimer start() {

        if (running) {
            return this;
        }

        cancelled = false;
        running = true;

        // A non-positive count or interval finishes at once, and onFinish then runs on the
        // caller's thread rather than on the main thread.
        if (intervalMillis <= 0 || totalCount <= 0) {
            running = false;
            onFinish();
            return this;
        }

        handler.sendMessage(handler.obtainMessage(1));
        return this;
    }

    public abstract void onFinish();

    public abstract void onTick(int i);

    public void onCancelled() {
    }
}
