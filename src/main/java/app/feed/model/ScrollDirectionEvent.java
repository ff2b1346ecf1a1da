/*
 * Mutable event holding one boolean flag set at construction.
 */
package app.feed.model;

public class ScrollDirectionEvent {
    public boolean flag;

    public ScrollDirectionEvent(boolean flag) {
        this.flag = flag;
    }
}
