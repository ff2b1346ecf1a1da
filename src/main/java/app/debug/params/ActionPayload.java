/*
 * Describes one logged action: tag, event key, page name, referer and common parameters. The
 * builder's build runs autoBuild from the concrete subclass and then checks the result.
 * defaultBuilder starts from an empty event key, default common parameters and realtime off.
 */
package app.debug.params;

import android.os.Bundle;

import app.evmero.log.LogManager;
import sdk.core.ImSdkManager;
import app.util.Preconditions;
import app.util.StringUtils2;

public abstract class ActionPayload {

    public abstract CommonParams getCommonParams();

    public abstract String getTag();

    public abstract String getReferer();

    public abstract String getPageName();

    public abstract String getEventKey();

    public static abstract class ActionPayloadBuilder {

        public abstract ActionPayloadBuilder setTag(String tag);

        public abstract ActionPayloadBuilder setCommonParams(CommonParams commonParams);

        public abstract ActionPayloadBuilder setEventKey(String eventKey);

        public abstract ActionPayloadBuilder setPageName(String pageName);

        public abstract ActionPayloadBuilder setExtrasJson(String extrasJson);

        public abstract CommonParams getCommonParams();

        /**
         * Converts the bundle with BundleUtils.toJson, so a null bundle stores an empty string as
         * the extras.
         */
        public ActionPayloadBuilder setExtras(Bundle bundle) {
            setExtrasJson(BundleUtils.toJson(bundle));
            return this;
        }

        /**
         * Works only once common parameters are set, since it reads the current ones through
         * getCommonParams and copies them with toBuilder before changing the flag.
         */
        public ActionPayloadBuilder setRealtime(boolean realtime) {
            // 改变实时性的时候，不改变原有的值，修改原有的实时性标识
            // 这样做，外部采样的数据不会被覆盖，只修改实时性
            CommonParams.CommonParamsBuilder builder = getCommonParams().toBuilder();
            builder.setRealtime(realtime);
            setCommonParams(builder.build());
            return this;
        }

        public abstract ActionPayload autoBuild();

        public ActionPayload build() {
            ActionPayload actionPayload = autoBuild();
            if (ImSdkManager.getInstance().isDebugMode()
                    && LogManager.getInstance().getConfig().isEnableLog()
                    && StringUtils2.isEmpty(actionPayload.getEventKey())) {
                // created but not thrown; building continues
                new IllegalArgumentException();
            }
            // The default builder sets no tag, so callers must call setTag before build or this
            // check rejects the payload.
            Preconditions.checkNotNull(actionPayload.getTag());
            return actionPayload;

        }
    }

    public static ActionPayloadBuilder defaultBuilder() {
        // Order matters: setCommonParams comes before setRealtime, which reads the common
        // parameters just set.
        return new ActionPayloadImpl.ActionPayloadBuilderImpl()
                .setEventKey("")
                .setCommonParams(CommonParams.defaultBuilder().build())
                .setRealtime(false);
    }


}
