/*
 * Provides a listener filter whose accept returns true for every listener.
 */
package g.m.d.player;

public final class PlayerListenerUtils {
    public static boolean accept(final PlayerListener listener) {
        return true;
    }
}
