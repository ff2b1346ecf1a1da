/*
 * Abstract receiver of one long timestamp per tick.
 */
package app.core.im;

public abstract class TimeCallback {
  public abstract void onTick(long timestamp);
}
