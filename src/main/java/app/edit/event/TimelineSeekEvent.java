package app.edit.event;

/**
 * Posted on the edit page's event bus when a bottom panel (the sticker timeline, the voice-over
 * panel) opens or closes, so the preview shrinks into the room left above it or goes back to full
 * size. Type 1 opens a panel, type 2 scrolls the preview back.
 */
public final class TimelineSeekEvent {
  public final int type;
  /**
   * Height the preview may take. A value above the preview's own height (Integer.MAX_VALUE when a
   * panel closes) keeps it at full size.
   */
  public final int amount;
  /**
   * Vertical offset the preview moves by while it scales.
   */
  public final int pivotX;
  /**
   * Duration of the scale animation in milliseconds.
   */
  public final int pivotY;

  public TimelineSeekEvent(int type, int amount, int pivotX, int pivotY) {
    this.type = type;
    this.amount = amount;
    this.pivotX = pivotX;
    this.pivotY = pivotY;
  }

  /**
   * The same layout replayed with another animation duration.
   */
  public TimelineSeekEvent(TimelineSeekEvent event, int duration) {
    this(event.type, event.amount, event.pivotX, duration);
  }
}
