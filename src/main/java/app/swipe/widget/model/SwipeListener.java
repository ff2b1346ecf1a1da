package app.swipe.widget.model;

/**
 * Hears a page being swiped away: how far it is slid, the slide's state (0 idle, 1 dragging, 2
 * settling), when it settles back open (onSwipeStart) and when it is swiped closed (onSwipeEnd).
 */
public interface SwipeListener {
    void onSlide(float exposed);

    void onStateChanged(int state);

    void onSwipeStart();

    void onSwipeEnd();
}
