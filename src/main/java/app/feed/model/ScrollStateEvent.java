/*
 * Mutable event holding one int value set at construction.
 */
package app.feed.model;

public class ScrollStateEvent {
    public int value;

    public ScrollStateEvent(int value) {
        this.value = value;
    }
}
