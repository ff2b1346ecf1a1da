/*
 * Plain holder for a publish caller's activity, cover thumbnail generator, intent parameters and
 * event bus, exposed as mutable public fields with no logic of its own.
 */
package app.publish.atuser.params;

import app.page.ThemedPageActivity;
import app.core.presenter.event.EventBus;
import app.core.presenter.event.EventListener;
import app.cover.util.CoverThumbnailGenerator;

import com.dalrario.kwik.module.impl.publish.PublishIntentParams;

public final class PublishCallerContext {
    public ThemedPageActivity activity;
    public CoverThumbnailGenerator thumbnailGenerator;
    public PublishIntentParams intentParams;

    public EventBus<EventListener<?>> eventListener;


}
