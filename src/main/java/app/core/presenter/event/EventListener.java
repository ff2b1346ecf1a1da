/*
 * Base for bus listeners; the subclass's type argument picks the event class delivered to onEvent.
 */
package app.core.presenter.event;

import androidx.annotation.NonNull;

public abstract class EventListener<EVENT> {

    public final Object tag;

    public EventListener() {
        this(null);
    }

    public EventListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onEvent(@NonNull EVENT event);

}
