package app.feed.model;

/**
 * Immutable holder for a single int, set once at construction.
 */
public class DurationHolder {
    public final int value;

    public DurationHolder(int value) {
        this.value = value;
    }
}
