/*
 * Runnable that carries a listener and four values fixed at construction; each run passes them to
 * the listener in constructor order and does nothing if the listener is null.
 */
package app.timer.task;

import app.timer.TimerListener;

public final class DispatchTask implements Runnable {
    public final long startTime;
    public final long endTime;
    public final long interval;
    public final boolean repeat;

    public final TimerListener callback;

    public DispatchTask(TimerListener callback, long startTime, long endTime, long interval, boolean repeat) {
        this.callback = callback;
        this.startTime = startTime;
        this.endTime = endTime;
        this.interval = interval;
        this.repeat = repeat;
    }

    @Override
    public void run() {
        if (callback != null) callback.dispatch(startTime, endTime, interval, repeat);
    }
}
