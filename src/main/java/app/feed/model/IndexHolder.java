package app.feed.model;

/**
 * Immutable holder for a single int, set once at construction.
 */
public class IndexHolder {
    public final int value;

    public IndexHolder(int value) {
        this.value = value;
    }
}
