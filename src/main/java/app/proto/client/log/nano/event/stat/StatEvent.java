package app.proto.client.log.nano.event.stat;

/**
 * A statistics event of the client log: the kind of event (category) and its code.
 */
public final class StatEvent {
    public int category;
    public int eventCode;
}
