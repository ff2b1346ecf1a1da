package app.core.im.upload.event;

/**
 * The IM screens came to the foreground (true) or left it (false).
 */
public class ForegroundEvent extends BaseEvent {
    public final boolean foreground;

    public ForegroundEvent(boolean foreground) {
        this.foreground = foreground;
    }
}
