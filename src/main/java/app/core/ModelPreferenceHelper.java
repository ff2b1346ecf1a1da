/*
 * Persists server-sent configuration in one SharedPreferences store, obtained at class load from
 * JsonHelper.fromJsonAny with the class name, and reads it back through typed getters. saveConfig,
 * saveExperimentConfig, saveCommonPopup and saveLikeAnimConfig do the writing. Scalar values are
 * stored as floats, ints, longs and booleans, while nested objects and lists are stored as JSON
 * text through JsonHelper.toJson and decoded on read through JsonHelper.fromJson with a Gson
 * TypeToken. Each getter passes a default that applies when the key was never saved. Two keys are
 * prefixed with JsonHelper.readString("user").
 */
package app.core;

import android.content.SharedPreferences;

import com.dalrario.kwik.model.LikeAnimConfig;

import app.json2.JsonHelper;
import app.model.response.AppConfig;
import app.model.response.CommonPopupConfig;
import app.model.response.WatermarkResponse;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ModelPreferenceHelper {
    public static SharedPreferences prefs;

    static {
        prefs = JsonHelper.fromJsonAny("ModelPreferenceHelper");
    }

    /**
     * Default 0.01, one in a hundred, until saveConfig stores mApiSuccessLogRatio under this key;
     * getImageStatisticRatio below works the same way.
     */
    public static float getApiSuccessLogRatio() {
        return prefs.getFloat("api_success_log_ratio", 0.01f);
    }

    public static float getImageStatisticRatio() {
        return prefs.getFloat("image_statistic_ratio", 0.01f);
    }

    /**
     * The key "canLikeOnNotLogIn" is written by saveConfig from mEnableLikeOnNotLogIn; the default
     * is false.
     */
    public static boolean isLikeOnNotLogInEnabled() {
        return prefs.getBoolean("canLikeOnNotLogIn", false);
    }

    public static AppConfig.PreloadConfig getPreloadConfig() {
        // A missing key yields "{}", so the decoder gets an empty JSON object rather than nothing.
        // The anonymous TypeToken subclass captures the generic target type so that Gson can
        // decode into it.
        String json = prefs.getString("preloadConfig", "{}");
        if (json == null) {
            return null;
        }
        return JsonHelper.fromJson(json, new TypeToken<AppConfig.PreloadConfig>() { }.getType());
    }

    public static CommonPopupConfig.PopupDialogData getCommonPopup() {
        String json = prefs.getString("commonPopup", "{}");
        if (json == null) {
            return null;
        }
        return JsonHelper.fromJson(json, new TypeToken<CommonPopupConfig.PopupDialogData>() { }.getType());
    }

    public static AppConfig.RatingDialogConfig getRatingDialog() {
        String json = prefs.getString("ratingDialog", "{}");
        if (json == null) {
            return null;
        }
        return JsonHelper.fromJson(json, new TypeToken<AppConfig.RatingDialogConfig>() { }.getType());
    }

    public static List<String> getSearchTabSequence() {
        // Defaults to "[]", an empty JSON array, because the stored value is a list of strings.
        String json = prefs.getString("search_tab_sequence", "[]");
        if (json == null) {
            return null;
        }
        return JsonHelper.fromJson(json, new TypeToken<List<String>>() { }.getType());
    }

    public static List<String> getDisabledFeatures() {
        String json = prefs.getString("disabled_features", "[]");
        if (json == null) {
            return null;
        }
        return JsonHelper.fromJson(json, new TypeToken<List<String>>() { }.getType());
    }

    public static AppConfig.DeviceConfig getDeviceConfig() {
        String json = prefs.getString("device_config", "{}");
        if (json == null) {
            return null;
        }
        return JsonHelper.fromJson(json, new TypeToken<AppConfig.DeviceConfig>() { }.getType());
    }

    public static WatermarkResponse.WatermarkSettings getExperimentConfig() {
        // Reads the key that saveExperimentConfig writes, decoded as
        // WatermarkResponse.WatermarkSettings, the type of its mConfig.
        String json = prefs.getString("experiment_config", "{}");
        if (json == null) {
            return null;
        }
        return JsonHelper.fromJson(json, new TypeToken<WatermarkResponse.WatermarkSettings>() { }.getType());
    }

    public static String getProductTip() {
        return prefs.getString("productTip", "");
    }

    /**
     * Writes every field through one editor and a single apply(), so the new values reach memory
     * together at once and reach disk asynchronously. config must be non-null. Key names must
     * match the getters exactly; for example mRebindApplealOn goes to "rebind_appeal_on", which
     * isRebindAppealOn reads. productTip is stored as raw text, not as JSON.
     */
    public static void saveConfig(AppConfig config) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("image_statistic_ratio", config.mImageStatisticRatio);
        editor.putFloat("api_success_log_ratio", config.mApiSuccessLogRatio);
        editor.putBoolean("show_rating_dialog", config.mShowRatingDialog);
        editor.putString("ratingDialogTriggerThreshold", JsonHelper.toJson(config.mRatingDialogTriggerThreshold));
        editor.putString("ratingDialog", JsonHelper.toJson(config.mRatingDialogConfig));
        editor.putString("share_config", JsonHelper.toJson(config.mShareConfig));
        editor.putString("device_config", JsonHelper.toJson(config.mDeviceConfig));
        editor.putInt("feed_cover_prefetch_count", config.mFeedCoverPrefetchCount);
        editor.putInt("phonecode_interval", config.mPhonecodeInterval);
        editor.putString("search_tab_sequence", JsonHelper.toJson(config.mSearchTabSequence));
        editor.putString("disabled_features", JsonHelper.toJson(config.mDisabledFeatures));
        editor.putString("music_aggregate_tabs", JsonHelper.toJson(config.mMusicAggregateTabs));
        editor.putString("ugc_sound_aggregate_tabs", JsonHelper.toJson(config.mUgcSoundAggregateTabs));
        editor.putString("festival_theme", JsonHelper.toJson(config.mFestivalTheme));
        editor.putString("feedTabs", JsonHelper.toJson(config.mFeedTabs));
        editor.putString("stickerTabs", JsonHelper.toJson(config.mStickerTabs));
        editor.putLong("pushInterval", config.mPushInterval);
        editor.putBoolean("isShowVLog", config.mIsShowVLog);
        editor.putLong("logSendInterval", config.mLogSendInterval);
        editor.putString("quicConfig", JsonHelper.toJson(config.mQuicConfig));
        editor.putBoolean("canLikeOnNotLogIn", config.mEnableLikeOnNotLogIn);
        editor.putString("apiQuicConfig", JsonHelper.toJson(config.mApiQuicConfig));
        editor.putInt("userAnonymousLikeGroup", config.mUserAnonymousLikeGroup);
        editor.putBoolean("useSystemWebpDecoder", config.mUseSystemWebpDecoder);
        editor.putBoolean("disable_web_https", config.mDisableWebHttps);
        editor.putBoolean("rebind_appeal_on", config.mRebindApplealOn);

        editor.putBoolean("enableApiHttps", config.mEnableApiHttps);
        editor.putBoolean("enableApiAegon", config.mEnableApiAegon);
        editor.putString("emoji_list", JsonHelper.toJson(config.mEmojiList));

        editor.putString("skipTranscodeConfig",JsonHelper.toJson(config.mSkipTranscodeConfig));
        editor.putLong("poorNetworkBlockTimeThreshold",config.mPoorNetworkBlockTimeThreshold);
        editor.putString("avatarDecorationConfig", JsonHelper.toJson(config.mAvatarDecorationConfig));
        editor.putString("preloadConfig", JsonHelper.toJson(config.mPreloadConfig));
        editor.putString("productTip", config.productTip);
        editor.putInt("skinMode", config.skinMode);
        editor.apply();
    }

    public static boolean isApiHttpsEnabled() {
        return prefs.getBoolean("enableApiHttps", false);
    }

    public static boolean isApiAegonEnabled() {
        return prefs.getBoolean("enableApiAegon", false);
    }

    public static boolean isSystemWebpDecoderUsed() {
        return prefs.getBoolean("useSystemWebpDecoder", false);
    }

    public static void saveExperimentConfig(WatermarkResponse watermark) {
        SharedPreferences.Editor editor = prefs.edit();
        // Keeps only the mConfig part of the response, as JSON.
        editor.putString("experiment_config", JsonHelper.toJson(watermark.mConfig));
        editor.apply();
    }

    public static void saveCommonPopup(CommonPopupConfig commonPopupConfig) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("commonPopup", JsonHelper.toJson(commonPopupConfig.mDialogData));
        editor.apply();
    }

    public static void saveLikeAnimConfig(LikeAnimConfig likeAnimConfig) {
        SharedPreferences.Editor editor = prefs.edit();
        // Stores the three drawable fields as plain strings in a single apply().
        editor.putString("like_drawable", likeAnimConfig.mLikeDrawable);
        editor.putString("double_like_drawable", likeAnimConfig.mDoubleLikeDrawable);
        editor.putString("explode_drawable", likeAnimConfig.mExplodeDrawable);
        editor.apply();
    }

    public static int getFeedCoverPrefetchCount() {
        // Default 4 until saveConfig stores mFeedCoverPrefetchCount.
        return prefs.getInt("feed_cover_prefetch_count", 4);
    }

    public static void setLatestFansInsertTime(long latestFansInsertTime) {
        // The key is JsonHelper.readString("user") followed by "latest_fans_insert_time", so a
        // separate value is kept for each string that call returns.
        prefs.edit().putLong(JsonHelper.readString("user") + "latest_fans_insert_time", latestFansInsertTime).apply();
    }

    public static int getPhonecodeInterval() {
        // Default 60 until saveConfig stores mPhonecodeInterval.
        return prefs.getInt("phonecode_interval", 60);
    }

    public static String getBindPhone() {
        // Uses the same prefixed key as setBindPhone. A value saved while readString("user")
        // returned one string is not found once it returns another, and "" comes back instead.
        return prefs.getString(JsonHelper.readString("user") + "bind_phone", "");
    }

    public static void setBindPhone(String phone) {
        prefs.edit().putString(JsonHelper.readString("user") + "bind_phone", phone).apply();
    }

    public static boolean isRebindAppealOn() {
        return prefs.getBoolean("rebind_appeal_on", false);
    }
}
