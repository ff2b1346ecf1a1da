/*
 * Default handlers used by DefaultPlayerCallback: every event except finish and progress becomes a
 * call of the callback's onFinish, and those two do nothing. Because the finish handler is empty,
 * a DefaultPlayerCallback's onFinish ends there.
 */
package app.player.core;

/**
 * Initial dispatch for {@link app.player.core.MusicPlayer.PlayerCallback}.
 */
public final class PlayerCallbackDispatch {

  public static void dispatchBuffer(final MusicPlayer.PlayerCallback callback) {
    callback.onFinish();
  }

  public static void dispatchComplete(final MusicPlayer.PlayerCallback callback) {
    callback.onFinish();
  }

  public static void dispatchError(final MusicPlayer.PlayerCallback callback) {
    callback.onFinish();
  }

  /**
   * Must stay empty for DefaultPlayerCallback, whose onFinish calls this method; calling onFinish
   * here would recurse without end.
   */
  public static void dispatchFinish(final MusicPlayer.PlayerCallback callback) {
  }

  public static void dispatchPause(final MusicPlayer.PlayerCallback callback) {
    callback.onFinish();
  }

  public static void dispatchPrepared(final MusicPlayer.PlayerCallback callback) {
    callback.onFinish();
  }

  public static void dispatchProgress(MusicPlayer.PlayerCallback callback, long position) {
  }

  public static void dispatchResume(final MusicPlayer.PlayerCallback callback) {
    callback.onFinish();
  }

  public static void dispatchStart(final MusicPlayer.PlayerCallback callback) {
    callback.onFinish();
  }

  public static void dispatchSwitch(final MusicPlayer.PlayerCallback callback) {
    callback.onFinish();
  }

}
