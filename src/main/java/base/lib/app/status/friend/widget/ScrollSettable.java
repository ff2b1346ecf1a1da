package base.lib.app.status.friend.widget;

/**
 * A list or layout manager whose scrolling can be switched on and off.
 */
public interface ScrollSettable {
    void setEnableScroll(boolean enabled);
}
