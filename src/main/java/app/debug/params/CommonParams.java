/*
 * Shared parameters attached to each payload type: SDK name, sub-business, encryption and realtime
 * flags, H5 extra attribute, container and sample ratio. Values are changed by copying through
 * toBuilder and building a new instance.
 */
package app.debug.params;

/**
 * description: 公共参数封装对象
 */
public abstract class CommonParams {

    public abstract String getSdkName();

    public abstract String getSubBiz();

    public abstract boolean isNeedEncrypt();

    /**
     * 是否需要实时发送
     */
    public abstract boolean isRealtime();

    public abstract String getH5ExtraAttr();


    public abstract String getContainer();

    /**
     * Sets all four properties that autoBuild requires (realtime, needEncrypt, container and
     * sampleRatio), so build succeeds. h5ExtraAttr stays null and the sample ratio is 1.0.
     */
    public static CommonParamsBuilder defaultBuilder() {
        return new CommonParamsImpl.CommonParamsBuilderImpl()
                .setRealtime(false)
                .setNeedEncrypt(false)
                .setContainer("NATIVE")
                .setSdkName("")
                .setSubBiz("")
                .setSampleRatio(1.0f);
    }

    /**
     * Returns a builder preloaded with this instance's values, so a caller can change one field
     * without losing the rest.
     */
    public abstract CommonParamsBuilder toBuilder();

    public static abstract class CommonParamsBuilder {

        public abstract CommonParamsBuilder setSdkName(String sdkName);

        public abstract CommonParamsBuilder setSubBiz(String subBiz);

        public abstract CommonParamsBuilder setNeedEncrypt(boolean needEncrypt);

        public abstract CommonParamsBuilder setRealtime(boolean realtime);

        public abstract CommonParamsBuilder setH5ExtraAttr(String h5ExtraAttr);

        public abstract CommonParamsBuilder setContainer(String container);

        public abstract CommonParamsBuilder setSampleRatio(float sampleRatio);

        public abstract CommonParams autoBuild();

        public CommonParams build() {
            return autoBuild();
        }

    }

    /**
     * 采样率，默认为1
     */
    public abstract float getSampleRatio();
}
