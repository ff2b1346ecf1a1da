package app.core.badge;

/**
 * The unread count of one kind of badge (its type, e.g. 7 for notices, 99 for messages).
 */
public final class BadgeInfo {
    public final int type;
    public final int count;

    public BadgeInfo(int type, int count) {
        this.type = type;
        this.count = count;
    }
}
