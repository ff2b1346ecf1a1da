/*
 * Immutable payload for detail actions: the boolean form carries a play-state flag with action 1;
 * the other carries a feed id, an action code and a touch position.
 */
package detail.interaction;

public class DetailActionEvent {
  public final String feedId;
  public final boolean flag;
  public final int action;
  public final int posX;
  public final int posY;

  public DetailActionEvent(boolean flag) {
    this.feedId = "";
    this.flag = flag;
    this.action = 1;
    this.posX = 0;
    this.posY = 0;
  }

  public DetailActionEvent(String feedId, int action, int posX, int posY) {
    this.feedId = feedId;
    this.flag = false;
    this.action = action;
    this.posX = posX;
    this.posY = posY;
  }
}
