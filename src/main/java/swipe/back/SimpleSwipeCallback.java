package swipe.back;

import app.swipe.widget.model.SwipeListener;

/**
 * A SwipeListener that only tells when the page has been swiped away to the right.
 */
public class SimpleSwipeCallback implements SwipeListener {

    @Override
    public void onSlide(float exposed) {
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onSwipeStart() {
    }

    @Override
    public void onSwipeEnd() {
        onSwipeRight();
    }

    public void onSwipeRight() {
    }
}
