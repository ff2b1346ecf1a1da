package app.core.presenter.event.dispatch;

import app.core.presenter.event.EventListener;

/**
 * Channel 0: the listener runs at once, on the posting thread.
 */
public class FallbackEventDispatcher implements EventDispatcher {

    @Override
    @SuppressWarnings("unchecked")
    public <EVENT> void dispatch(EventListener<?> listener, EVENT event) {
        ((EventListener<EVENT>) listener).onEvent(event);
    }
}
