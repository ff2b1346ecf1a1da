package app.log.event;

/**
 * A client log event: its kind and the index of the page it tells of.
 */
public class ClientEvent2 {
    public int type;

    public int page;
}
