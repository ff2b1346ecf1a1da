package app.core.im.upload;

/**
 * A step of sending a message: 1 when the server took it.
 */
public class ProgressEvent {
    public final int state;

    public ProgressEvent(int state) {
        this.state = state;
    }
}
