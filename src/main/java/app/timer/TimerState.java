/*
 * Declares an empty interface that imposes nothing on implementing classes.
 */
package app.timer;

public interface TimerState {
}
