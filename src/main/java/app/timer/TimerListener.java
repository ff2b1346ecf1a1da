/*
 * Single callback that receives millisUntilFinished, totalMs, intervalMS and a shouldCallback flag
 * in one call.
 */
package app.timer;

public interface TimerListener {
    void dispatch(long millisUntilFinished, long totalMs, long intervalMS, boolean shouldCallback);

}
