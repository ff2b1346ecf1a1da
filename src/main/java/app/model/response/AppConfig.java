/*
 * Client configuration decoded by Gson from one JSON object, with nested static classes for share,
 * rating, preload, image codec, device and QUIC settings. Fields with initializers keep those
 * values when their key is missing, because Gson builds each class through its implicit
 * no-argument constructor and overwrites only the keys it finds. Fields without initializers fall
 * back to null, false or 0.
 */
package app.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class AppConfig {
    /**
     * TimeUnit converts 2 minutes to 120,000; this value also seeds mLogSendInterval below.
     */
    public static final long DEFAULT_LOG_SEND_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(2);
    @SerializedName(value = "phonecode_interval")
    public int mPhonecodeInterval = 60;

    @SerializedName(value = "pushInterval")
    public long mPushInterval = 60 * 60 * 1000;

    @SerializedName(value = "disabled_features")
    public List<String> mDisabledFeatures;

    @SerializedName(value = "userAnonymousLikeGroup")
    @Deprecated
    public int mUserAnonymousLikeGroup;

    @SerializedName(value = "enable_device_attitude")
    public boolean mEnableLikeOnNotLogIn;

    // share_config
    @SerializedName(value = "share_config")
    public ShareConfig mShareConfig;

    @SerializedName(value = "skin_mode")
    public int skinMode;

    @SerializedName(value = "rating_dialog")
    public RatingDialogConfig mRatingDialogConfig;

    @SerializedName(value = "show_rating_dialog")
    public boolean mShowRatingDialog;

    public static class RatingDialogConfig {
        @SerializedName(value = "interval_days")
        public int intervalDays;
        @SerializedName(value = "show_rating_dialog")
        public boolean canShowRatingDialog;
    }

    public static class ShareConfig {
        @SerializedName(value = "base_host")
        public String mBaseUrl;
        @SerializedName(value = "enable_default")
        public boolean mDefault;
        /**
         * Gson matches this key exactly as spelled here, so it must equal the server's key letter
         * for letter.
         */
        @SerializedName(value = "defalut")
        public ShareDefaultConfig mDefaultConfig;
        /**
         * Kept as a raw JsonObject, so any per-platform structure is accepted without a matching
         * class.
         */
        @SerializedName(value = "cc")
        public com.google.gson.JsonObject mPlatforms;

        public static class ShareDefaultConfig {
            @SerializedName(value = "prefix")
            public String mPrefix;
            @SerializedName(value = "short")
            public boolean mShort = true;
        }
    }

    @SerializedName(value = "useSystemWebpDecoder")
    public boolean mUseSystemWebpDecoder;

    /**
     * Defaults to 0.01, a ratio of 1 in 100.
     */
    @SerializedName(value = "imageDownloadStatisticRatio")
    public float mImageStatisticRatio = 0.01f;

    /**
     * With Object as the element type, Gson decodes elements into its generic maps, lists,
     * strings, doubles and booleans; the same holds for the other List<Object> fields.
     */
    @SerializedName(value = "feedTabs")
    public List<Object> mFeedTabs;

    @SerializedName(value = "avatarDecorationConfig")
    public List<Object> mAvatarDecorationConfig;

    @SerializedName(value = "searchTabList")
    public List<String> mSearchTabSequence;
    @SerializedName(value = "enable_api_aegon")
    public boolean mEnableApiAegon;

    @SerializedName(value = "stickerTabs")
    public List<Object> mStickerTabs;

    @SerializedName(value = "enable_api_https")
    public boolean mEnableApiHttps;

    @SerializedName(value = "device_config")
    public DeviceConfig mDeviceConfig;

    @SerializedName(value = "music_aggregate_tabs")
    public List<Object> mMusicAggregateTabs;
    @SerializedName(value = "ugc_sound_aggregate_tabs")
    public List<Object> mUgcSoundAggregateTabs;
    @SerializedName(value = "emoji_list")
    public List<Object> mEmojiList;

    @SerializedName(value = "stutterTime")
    public long mPoorNetworkBlockTimeThreshold;

    @SerializedName(value = "ratingDialogTriggerThreshold")
    public RatingThreshold mRatingDialogTriggerThreshold;

    @SerializedName(value = "skipTranscodeConfig")
    public ImageCodecConfig mSkipTranscodeConfig = new ImageCodecConfig();

    @SerializedName(value = "rebindAppealOn")
    public boolean mRebindApplealOn;

    @SerializedName(value = "logSendInterval")
    public long mLogSendInterval = DEFAULT_LOG_SEND_INTERVAL_MILLIS;

    @SerializedName(value = "api_success_log_ratio")
    public float mApiSuccessLogRatio;

    @SerializedName(value = "disableWebHttps")
    public boolean mDisableWebHttps;

    @SerializedName(value = "preloadConfig")
    public PreloadConfig mPreloadConfig = new PreloadConfig();

    @SerializedName(value = "goods_notice_text")
    public String productTip;

    @SerializedName(value = "festival_theme")
    public Map<String, String> mFestivalTheme;

    public static class PreloadConfig {
        @SerializedName(value = "playerLoadThreshold")
        public int mPlayerLoadThreshold = 1024 * 1024;

        @SerializedName(value = "preloadCount")
        public int mPreloadCount = 3;

        @SerializedName(value = "disablePreload")
        public boolean mDisablePreload;

        @SerializedName(value = "enableLowPerformanceMode")
        public boolean mEnableLowPerformanceMode;

        @SerializedName(value = "playerFallbackToPrefetcher")
        public boolean mPlayerFallbackToPrefetcher;
    }

    /**
     * The defaults 7 and 3 apply only when the threshold object is present but lacks these keys;
     * an absent ratingDialogTriggerThreshold leaves the outer field null.
     */
    public static class RatingThreshold {
        @SerializedName(value = "cdTime")
        public long mRatingCdTime = 7;

        @SerializedName(value = "maxRemindCount")
        public long mMaxRemindThreshold = 3;
    }

    public static class ImageCodecConfig {
        @SerializedName(value = "enabled")
        public boolean mEnabled = true;

        /**
         * 10000 * 1000 = 10,000,000.
         */
        @SerializedName(value = "maxBytes")
        public int mMaxBytes = 10000 * 1000;

        @SerializedName(value = "supportAdvancedColorspace")
        public boolean mSupportAdvancedColorspace;
    }

    /**
     * mCameraApiVer defaults to 0 and mBeautifyDefaultOpen to true; the record width and height
     * stay 0 when absent.
     */
    public static class DeviceConfig {
        @SerializedName(value = "cameraApiVer")
        public int mCameraApiVer = 0;
        @SerializedName(value = "beautifyDefaultOpen")
        public boolean mBeautifyDefaultOpen = true;
        @SerializedName(value = "recordWidth")
        public int mRecordWidth;
        @SerializedName(value = "recordHeight")
        public int mRecordHeight;
    }

    /**
     * Shared shape for both api_quic_config and quicConfig below; the JsonArray fields stay raw
     * JSON trees.
     */
    public static class ApiQuicConfig {
        @SerializedName(value = "enable_x_net")
        public boolean mEnableXNet;

        @SerializedName(value = "enable_quic")
        public boolean mEnableQuic;

        @SerializedName(value = "quic_idle_timeout_sec")
        public int mQuicIdleTimeoutSec;

        @SerializedName(value = "altsvc_broken_time_base")
        public int mAltsvcBrokenTimeBase;

        @SerializedName(value = "altsvc_broken_time_max")
        public int mAltsvcBrokenTimeMax;

        @SerializedName(value = "preconnect_urls")
        public com.google.gson.JsonArray mPreconnectUrls;

        @SerializedName(value = "preconnect_non_altsvc")
        public boolean mPreconnectNonAltsvc;

        @SerializedName(value = "preconnect_num_streams")
        public int mPreconnectNumStreams;

        @SerializedName(value = "aegon_hints")
        public com.google.gson.JsonArray mAegonHints;

        @SerializedName(value = "quic_hints")
        public com.google.gson.JsonArray mQuicHints;
    }

    @SerializedName(value = "api_quic_config")
    public ApiQuicConfig mApiQuicConfig;

    @SerializedName(value = "quicConfig")
    public ApiQuicConfig mQuicConfig;

    @SerializedName(value = "feedCoverPrefetchCount")
    public int mFeedCoverPrefetchCount = 4;

    @SerializedName(value = "bind_phone_tips")
    public String mBindPhoneTips;

    @SerializedName(value = "isShowVLog")
    public boolean mIsShowVLog;
}
