/*
 * Collects items in a list and delivers them in batches. flush passes a copy to an optional
 * listener, then hands the live list to the subclass's sendBatch and empties it. finish and
 * discard differ in order: finish flushes before stopping the timer and handler callbacks, while
 * discard stops them first.
 */
package app.realtimelog.cache;

import android.os.Handler;

import app.util2.ObjectUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BatchBuffer<T> {
    public Handler handler = new Handler();
    public List<T> buffer = new ArrayList<>();
    public TimerTask timerTask;
    public Timer timer;
    public BatchBuffer.Listener<T> listener;

    public BatchBuffer() {
    }

    public void setListener(BatchBuffer.Listener<T> listener) {
        this.listener = listener;
    }

    public final void cancelTimer() {
        if (this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }

        if (this.timer != null) {
            this.timer.cancel();
            this.timer.purge();
            this.timer = null;
        }

        // A null token removes every pending callback and message posted through this handler.
        this.handler.removeCallbacksAndMessages((Object)null);
    }

    public void finish() {
        this.flush();
        this.cancelTimer();
    }

    public void discard() {
        this.cancelTimer();
        this.flush();
        this.buffer.clear();
    }

    // Hands a copy of the pending items to the listener, sends them and empties the buffer.
    public final void flush() {
        if (!ObjectUtils.isEmpty3(this.buffer)) {
            if (this.listener != null) {
                this.listener.onBatch(new ArrayList(this.buffer));
            }

            // sendBatch receives the live list, which is cleared as soon as it returns, so an
            // implementation that keeps the items must copy them; the listener already got its own
            // copy above.
            this.sendBatch(this.buffer);
            this.buffer.clear();
        }
    }

    public abstract void sendBatch(List<T> items);

    public interface Listener<T> {
        void onBatch(List<T> items);
    }
}
