package app.core.presenter.event.dispatch;

import app.core.presenter.event.EventListener;
import app.util2.ThreadUtils;

/**
 * Channel 1, the one post uses: the listener runs on the main thread, at once when the event is
 * posted there, else on the main loop's next turn.
 */
public class PrimaryEventDispatcher implements EventDispatcher {

    @Override
    @SuppressWarnings("unchecked")
    public <EVENT> void dispatch(EventListener<?> listener, EVENT event) {
        ThreadUtils.runOnUiThread(() -> ((EventListener<EVENT>) listener).onEvent(event));
    }
}
