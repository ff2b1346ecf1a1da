/*
 * Empty interface; implementers gain no methods or constants from it.
 */
package app.timer;

public interface TimerOptions {

}
