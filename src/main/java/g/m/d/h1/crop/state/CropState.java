/*
 * Keeps the crop page's activity together with an event bus that is created once for each
 * instance.
 */
package g.m.d.h1.crop.state;

import app.core.presenter.event.EventBus;
import app.core.presenter.event.EventListener;
import app.page.ThemedPageActivity;

public class CropState {

    @androidx.annotation.NonNull
    public ThemedPageActivity activity;
    public final EventBus<EventListener<?>> callbackRegistry = new EventBus<>();
}
