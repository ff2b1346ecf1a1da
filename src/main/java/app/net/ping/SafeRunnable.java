/*
 * Runs subclass work through doWork and prints, rather than propagates, any Throwable it throws.
 */
package app.net.ping;

public abstract class SafeRunnable implements Runnable {
  @Override
  public final void run() {
    try {
      doWork();
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  public abstract void doWork() throws Throwable;
}
