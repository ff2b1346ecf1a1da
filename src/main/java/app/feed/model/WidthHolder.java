package app.feed.model;

/**
 * Immutable holder for a single int, set once at construction.
 */
public class WidthHolder {
    public final int value;

    public WidthHolder(int value) {
        this.value = value;
    }
}
