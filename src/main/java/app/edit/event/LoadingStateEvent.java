/*
 * Carries a state code and a visible flag, which defaults to true, and FilterPresenter passes both
 * to setVisibilityAnimated.
 */
package app.edit.event;

/**
 * 通知视图切换可见性的事件。
 */
public final class LoadingStateEvent {
  public final int state;
  public final boolean visible;

  public LoadingStateEvent(int state) {
    this(state, true);
  }

  public LoadingStateEvent(int state, boolean visible) {
    this.state = state;
    this.visible = visible;
  }
}
