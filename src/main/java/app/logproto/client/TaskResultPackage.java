package app.logproto.client;

/**
 * How a task ended: its kind, result code (0 for success), message and time taken in milliseconds.
 */
public final class TaskResultPackage {
    public int type;
    public int code;
    public String message;
    public long timeCost;
}
