package app.core.im.upload.event;

/**
 * A message's send state changed: state is the new state and timestamp the time id of the
 * message it concerns (MessageAckTracker posts 0 when the server acknowledged it).
 */
public class StateEvent extends BaseEvent {
    public final int state;
    public final long timestamp;

    public StateEvent(int state, long timestamp) {
        this.state = state;
        this.timestamp = timestamp;
    }
}
