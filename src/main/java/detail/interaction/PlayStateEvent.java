/*
 * Immutable event carrying one boolean, posted when a pager page is selected.
 */
package detail.interaction;

public class PlayStateEvent {
  public final boolean playing;

  public PlayStateEvent(boolean playing) {
    this.playing = playing;
  }
}
