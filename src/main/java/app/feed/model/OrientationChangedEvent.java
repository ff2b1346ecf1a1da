/*
 * Immutable event holding one int value fixed at construction.
 */
package app.feed.model;

public class OrientationChangedEvent {
    public final int value;

    public OrientationChangedEvent(int value) {
        this.value = value;
    }
}
