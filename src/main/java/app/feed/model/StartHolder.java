package app.feed.model;

/**
 * Immutable holder for a single int, set once at construction.
 */
public class StartHolder {
    public final int value;

    public StartHolder(int value) {
        this.value = value;
    }
}
