/*
 * Raw upload payload with URL, event type, binary data and common parameters. build runs autoBuild
 * and requires a non-null URL and data array. The default builder presets only the common
 * parameters, so URL and data must be set before build.
 */
package app.debug.params;

import app.util.Preconditions;

public abstract class Payload {

    public abstract String getUrl();

    /**
     * 二进制数组
     */
    public abstract byte[] getData();

    public abstract String getEventType();

    public static abstract class PayloadBuilder {

        public abstract PayloadBuilder setUrl(String url);

        public abstract PayloadBuilder setEventType(String eventType);

        public abstract PayloadBuilder setCommonParams(CommonParams commonParams);

        public abstract PayloadBuilder setData(byte[] data);

        public abstract Payload autoBuild();

        public Payload build() {
            Payload payload = autoBuild();
            Preconditions.checkNotNull(payload.getUrl());
            // An empty array passes this check; only null is rejected.
            Preconditions.checkNotNull(payload.getData());
            return payload;
        }
    }

    public abstract CommonParams getCommonParams();

    public static PayloadBuilder defaultBuilder() {
        return new PayloadImpl.PayloadBuilderImpl()
                .setCommonParams(CommonParams.defaultBuilder().build());
    }
}
