/*
 * Immutable event holding one int value fixed at construction.
 */
package app.feed.model;

public class DetailPageSelectedEvent {
    public final int value;

    public DetailPageSelectedEvent(int value) {
        this.value = value;
    }
}
