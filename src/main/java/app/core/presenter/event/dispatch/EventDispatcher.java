package app.core.presenter.event.dispatch;

import app.core.presenter.event.EventListener;

/**
 * Hands an event to a listener: how and on which thread is the channel's choice.
 */
public interface EventDispatcher {

    <EVENT> void dispatch(EventListener<?> listener, EVENT event);
}
