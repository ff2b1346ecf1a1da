package app.feed.model;

/**
 * Immutable holder for a single int, set once at construction.
 */
public class EndHolder {
    public final int value;

    public EndHolder(int value) {
        this.value = value;
    }
}
