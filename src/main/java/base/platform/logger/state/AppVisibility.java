package base.platform.logger.state;

/**
 * Whether the app is in the background (between its last ON_STOP and the next ON_START), as the
 * logger's lifecycle callback records it.
 */
public final class AppVisibility {
    public static volatile boolean isInBackground;

    private AppVisibility() {
    }
}
