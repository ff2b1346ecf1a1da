/*
 * Placeholder hook: setListener ignores its argument, and Listener declares nothing.
 */
package app.media.scan;

public final class ScanHooks {
    public static void setListener(Listener listener) {
    }

    public interface Listener {
    }
}
