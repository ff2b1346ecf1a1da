/*
 * Network event record with URL, target, event type and common parameters. build runs autoBuild
 * and then requires a non-null target.
 */
package app.debug.params;

import app.util.Preconditions;

public abstract class EventPayload {
    public abstract String getUrl();

    public abstract CommonParams getCommonParams();

    public abstract String getTarget();

    public abstract String getEventType();

    public static abstract class EventPayloadBuilder {
        public abstract EventPayloadBuilder setUrl(String url);

        public abstract EventPayloadBuilder setCommonParams(CommonParams commonParams);

        public abstract EventPayloadBuilder setTarget(String target);

        public abstract EventPayloadBuilder setEventType(String eventType);

        public abstract EventPayload autoBuild();

        public EventPayload build() {
            EventPayload eventPayload = autoBuild();

            Preconditions.checkNotNull(eventPayload.getTarget());
            return eventPayload;

        }

    }

    public static EventPayloadBuilder defaultBuilder() {
        // Only the common parameters get a default, so callers must set the target before build.
        // URL and event type may stay unset.
        return new EventPayloadImpl.EventPayloadBuilderImpl()
                .setCommonParams(CommonParams.defaultBuilder().build());
    }
}
