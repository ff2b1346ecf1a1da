/*
 * Holds one process-wide static enabled flag, false until assigned.
 */
package g.m.d.player;

public final class PlayerConfig {
    public static boolean enabled = false;
}
