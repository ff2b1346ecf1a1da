/*
 * Static hooks named for a TransferListener's start, finish, cancel and progress; their bodies are
 * empty, so calls change nothing.
 */
package app.core.im;

public final class ListenerUtilsKt {

  public static final void dispatchStart(TransferListener listener) {
  }

  public static final void dispatchFinish(TransferListener listener) {
  }

  public static final void dispatchCancel(TransferListener listener) {
  }

  public static final void dispatchProgress(TransferListener listener, int progress) {
  }
}
