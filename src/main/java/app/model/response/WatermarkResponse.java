package app.model.response;

import com.google.gson.annotations.SerializedName;

public class WatermarkResponse {
    /**
     * Null when config is absent, so check it before reading the settings.
     */
    @SerializedName(value = "config")
    public WatermarkSettings mConfig;

    public static class WatermarkSettings {
        @SerializedName(value = "watermarkStyle")
        public int mWatermarkStyle;

        @SerializedName(value = "themeMode")
        public int mThemeMode;

        @SerializedName(value = "isWhiteMode")
        public boolean mIsWhiteMode;
    }
}
