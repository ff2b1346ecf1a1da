/*
 * Describes an element exposure: element name, count, position, duration, repeat count, page,
 * event type, title, session id and common parameters. build runs autoBuild from the concrete
 * subclass and then requires a session id.
 */
package app.debug.params;

import android.os.Bundle;

import app.evmero.log.LogManager;
import sdk.core.ImSdkManager;
import app.util.Preconditions;
import app.util.StringUtils2;

/**
 * description: view element 元素曝光
 */
public abstract class ExposureParams {

    public abstract CommonParams getCommonParams();

    public abstract String getElementName();

    public abstract int getCount();

    public abstract int getPosition();

    public abstract int getDuration();

    public abstract int getRepeatCount();

    public abstract String getPageName();

    public abstract String getEventType();

    public abstract String getTitle();

    public abstract String getSessionId();

    public static abstract class ExposureParamsBuilder {

        public abstract ExposureParamsBuilder setCommonParams(CommonParams commonParams);

        public abstract ExposureParamsBuilder setElementName(String elementName);

        public abstract ExposureParamsBuilder setCount(int count);

        public abstract ExposureParamsBuilder setPosition(int position);

        public abstract ExposureParamsBuilder setDuration(int duration);

        public abstract ExposureParamsBuilder setRepeatCount(int repeatCount);

        public abstract ExposureParamsBuilder setEventType(String eventType);

        public abstract ExposureParamsBuilder setPageName(String pageName);

        public abstract ExposureParamsBuilder setSessionId(String sessionId);

        public abstract ExposureParamsBuilder setExtrasJson(String extras);

        public abstract ExposureParamsBuilder setTitle(String title);

        /**
         * Stores extras as JSON text; a null bundle yields an empty string.
         */
        public ExposureParamsBuilder setExtras(Bundle bundle) {
            setExtrasJson(BundleUtils.toJson(bundle));
            return this;
        }

        public abstract ExposureParams autoBuild();

        public ExposureParams build() {
            ExposureParams exposureParams = autoBuild();
            if (ImSdkManager.getInstance().isDebugMode()
                    && LogManager.getInstance().getConfig().isEnableLog()
                    && StringUtils2.isEmpty(exposureParams.getElementName())) {
                // created but not thrown; building continues
                new IllegalArgumentException();
            }

            // defaultBuilder sets no session id, so callers must call setSessionId before build or
            // this check rejects the result.
            Preconditions.checkAllNotNull(exposureParams.getSessionId());

            return exposureParams;
        }


    }

    /**
     * Position starts at 0 here, unlike ElementParams where it starts at 1. Duration starts at 0,
     * and count and repeat count start at 1. Title, page name, event type and session id are left
     * unset.
     */
    public static ExposureParamsBuilder defaultBuilder() {
        return new ExposureParamsImpl.ExposureParamsBuilderImpl()
                .setElementName("")
                .setCount(1)
                .setPosition(0)
                .setRepeatCount(1)
                .setDuration(0)
                .setCommonParams(CommonParams.defaultBuilder().build());
    }


}
