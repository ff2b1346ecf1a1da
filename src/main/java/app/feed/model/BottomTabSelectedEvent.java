/*
 * Immutable event holding one int value fixed at construction.
 */
package app.feed.model;

public class BottomTabSelectedEvent {
    public final int value;

    public BottomTabSelectedEvent(int value) {
        this.value = value;
    }
}
