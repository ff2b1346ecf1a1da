/*
 * Holds a badge and an integer event type, both fixed at construction.
 */
package app.core.badge;

public class BadgeEvent {
    public final BadgeInfo badge;
    public final int type;

    public BadgeEvent(BadgeInfo badge, int type) {
        this.badge = badge;
        this.type = type;
    }
}
