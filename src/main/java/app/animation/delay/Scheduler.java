/*
 * Contract for running a Runnable after an integer delay.
 */
package app.animation.delay;

public interface Scheduler {

    void schedule(int delay,Runnable runnable);

}
