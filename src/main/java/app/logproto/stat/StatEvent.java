package app.logproto.stat;

/**
 * A statistics event: its name, type, status and the action code of what the user did.
 */
public final class StatEvent {
    public String name = "";
    public int type;
    public int status;
    public int action;
}
