package app.feed.model;

/**
 * Immutable holder for a single int, set once at construction.
 */
public class HeightHolder {
    public final int value;

    public HeightHolder(int value) {
        this.value = value;
    }
}
