/*
 * Immutable event holding one int value fixed at construction.
 */
package app.feed.model;

public class HomeTabSelectedEvent {
    public final int value;

    public HomeTabSelectedEvent(int value) {
        this.value = value;
    }
}
