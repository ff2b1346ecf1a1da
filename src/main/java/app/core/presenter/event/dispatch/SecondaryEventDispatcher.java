package app.core.presenter.event.dispatch;

import app.core.presenter.event.EventListener;
import app.util2.ThreadUtils;

/**
 * Channel 2: the listener always runs later, on the main loop's next turn, after the poster's
 * own work is done.
 */
public class SecondaryEventDispatcher implements EventDispatcher {

    @Override
    @SuppressWarnings("unchecked")
    public <EVENT> void dispatch(EventListener<?> listener, EVENT event) {
        ThreadUtils.post(() -> ((EventListener<EVENT>) listener).onEvent(event));
    }
}
