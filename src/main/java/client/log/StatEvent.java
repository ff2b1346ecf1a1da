package client.log;

/**
 * A click statistics event: the action's name and code, the position of the item acted on, and
 * the event type.
 */
public final class StatEvent {
    public String action = "";
    public int actionId;
    public int index;
    public int type;
}
