/*
 * Result record with a target, an event type, an integer code and common parameters. build
 * requires a non-null target after autoBuild.
 */
package app.debug.params;

import app.util.Preconditions;

public abstract class ResultPayload {

    public abstract CommonParams getCommonParams();

    public abstract String getTarget();

    public abstract String getEventType();

    public abstract int getCode();

    public static abstract class ResultPayloadBuilder {
        public abstract ResultPayloadBuilder setCommonParams(CommonParams commonParams);

        public abstract ResultPayloadBuilder setTarget(String target);

        public abstract ResultPayloadBuilder setEventType(String eventType);

        public abstract ResultPayloadBuilder setCode(int code);

        public abstract ResultPayload autoBuild();

        public ResultPayload build() {
            ResultPayload resultPayload = autoBuild();

            Preconditions.checkNotNull(resultPayload.getTarget());
            return resultPayload;

        }
    }

    public static ResultPayloadBuilder defaultBuilder() {
        // Presets default common parameters and code 2, which setCode can override. Target and
        // event type start unset, and the target must be set before build.
        return new ResultPayloadImpl.ResultPayloadBuilderImpl()
                .setCommonParams(CommonParams.defaultBuilder().build())
                .setCode(2);
    }
}
