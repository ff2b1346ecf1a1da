package app.logproto.client;

/**
 * The music a log event is about: its id, name, type and its index in the list it was shown in.
 */
public final class MusicDetail {
    public String id = "";
    public String name = "";
    public String type = "";
    public int index;
}
