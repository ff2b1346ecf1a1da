/*
 * Event marking a page change; its constructor discards both positions.
 */
package detail.interaction;

public class ScrollEvent {
  public ScrollEvent(int fromPosition, int toPosition) {

  }
}
