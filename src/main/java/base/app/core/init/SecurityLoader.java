package base.app.core.init;

/**
 * Whether the security SDK has been loaded and initialized in this process; set once its
 * initialization succeeds, read by the modules that configure it afterwards.
 */
public final class SecurityLoader {
    public static volatile boolean loaded;

    private SecurityLoader() {
    }
}
