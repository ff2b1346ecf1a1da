package app.experiment;

import app.core.ModelPreferenceHelper;
import app.model.response.WatermarkResponse;

/**
 * The experiment switches, read from the experiment config the app last saved
 * (ModelPreferenceHelper.saveExperimentConfig). Without a saved config every switch is off.
 */
public final class WatermarkHelper {

    private WatermarkHelper() {
    }

    private static WatermarkResponse.WatermarkSettings config() {
        WatermarkResponse.WatermarkSettings settings = ModelPreferenceHelper.getExperimentConfig();
        return settings != null ? settings : new WatermarkResponse.WatermarkSettings();
    }

    /** Exports use the fourth watermark style (its own watermark clips). */
    public static boolean isWatermarkStyleFour() {
        return config().mWatermarkStyle == 4;
    }

    /** Exports append the watermark clip after the video. */
    public static boolean isDisabledFeatureG() {
        return config().mDisabledFeatureG;
    }

    /** Exports overlay the dynamic watermark rather than the drawn logo. */
    public static boolean isDisabledFeatureF() {
        return config().mDisabledFeatureF;
    }

    /** The search page loads hot words. */
    public static boolean isDisabledFeatureD() {
        return config().mDisabledFeatureD;
    }

    /** The search page opens on its recommend page. */
    public static boolean isEnabledByDefault() {
        return config().mEnabledByDefault;
    }

    /** The search history page shows hot words. */
    public static boolean isFeatureEnabled() {
        return config().mFeatureEnabled;
    }

    /** The recommend page shows cards. */
    public static boolean isRecommendCardEnabled() {
        return config().mRecommendCardEnabled;
    }

    /** The recommend page shows recommended users. */
    public static boolean isRecommendUserEnabled() {
        return config().mRecommendUserEnabled;
    }
}
