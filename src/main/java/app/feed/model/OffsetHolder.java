package app.feed.model;

/**
 * Immutable holder for a single int, set once at construction.
 */
public class OffsetHolder {
    public final int value;

    public OffsetHolder(int value) {
        this.value = value;
    }
}
