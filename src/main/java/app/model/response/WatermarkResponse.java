/*
 * Watermark settings decoded by Gson from the config key: two int codes, a white-mode flag and
 * several boolean switches. mConfig is null when config is absent, so readers must check it before
 * reading any setting.
 */
package app.model.response;

import com.google.gson.annotations.SerializedName;

public class WatermarkResponse {
    @SerializedName(value = "config")
    public WatermarkSettings mConfig;

    public static class WatermarkSettings {
        /**
         * Both int codes stay 0 when their keys are absent.
         */
        @SerializedName(value = "watermarkStyle")
        public int mWatermarkStyle;

        @SerializedName(value = "themeMode")
        public int mThemeMode;

        @SerializedName(value = "isWhiteMode")
        public boolean mIsWhiteMode;

        // The experiment switches WatermarkHelper reads; absent keys leave them off.
        @SerializedName(value = "disabledFeatureG")
        public boolean mDisabledFeatureG;

        @SerializedName(value = "disabledFeatureF")
        public boolean mDisabledFeatureF;

        @SerializedName(value = "disabledFeatureD")
        public boolean mDisabledFeatureD;

        @SerializedName(value = "enabledByDefault")
        public boolean mEnabledByDefault;

        @SerializedName(value = "featureEnabled")
        public boolean mFeatureEnabled;

        @SerializedName(value = "recommendCardEnabled")
        public boolean mRecommendCardEnabled;

        @SerializedName(value = "recommendUserEnabled")
        public boolean mRecommendUserEnabled;
    }
}
