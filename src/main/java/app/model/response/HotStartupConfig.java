/*
 * Gson binds the startup configuration, which gathers owner info, host lists, speed-test order and
 * feature settings. Fields with initializers keep those defaults when their key is missing from
 * the JSON, because the implicit no-argument constructor runs first. The floating view, like
 * animation and resolve settings have no initializer and stay null when absent.
 */
package app.model.response;

import app.net.config.HostUrls;
import app.net.config.SslHostUrls;
import com.google.gson.annotations.SerializedName;
import com.dalrario.httpdns.ResolveConfig;
import com.dalrario.kwik.model.FloatingViewConfig;
import com.dalrario.kwik.model.LikeAnimConfig;

import java.util.ArrayList;
import java.util.List;

public final class HotStartupConfig {

    /**
     * Shared static list built once with the single entry "api".
     */
    public static final List<String> defaultSpeedTestTypes = new ArrayList<>();

    static {
        defaultSpeedTestTypes.add("api");
    }

    /**
     * Starts as an empty OwnerInfo, so it is non-null when "owner_info" is missing.
     */
    @SerializedName("owner_info")
    public OwnerInfo mOwnerInfo = new OwnerInfo();

    @SerializedName("idc_list")
    public HostUrls mHosts = new HostUrls();

    @SerializedName("ssl_list")
    public SslHostUrls mSslHosts = new SslHostUrls();

    @SerializedName("server_idc_only")
    public boolean mServerIdcOnly = false;

    @SerializedName("floating_view_config")
    public FloatingViewConfig mFloatingViewConfig;

    @SerializedName("like_anim_Config")
    public LikeAnimConfig mLikeAnimConfig;

    /**
     * Without the key, this field points at the shared static list itself, so changing it in place
     * also changes defaultSpeedTestTypes for every instance.
     */
    @SerializedName("speed_test_type_and_order")
    public List<String> mSpeedTestTypeAndOrder = defaultSpeedTestTypes;

    @SerializedName("resolveConfig")
    public ResolveConfig mResolveConfig;

    /**
     * Defaults to 1 when "feedback_platform" is absent.
     */
    @SerializedName("feedback_platform")
    public int mFeedbackPlatform = 1;

    /**
     * Owner profile strings nested under "owner_info", each null when its key is missing.
     */
    public static class OwnerInfo {
        @SerializedName("owner_id")
        public String mOwnerId;

        @SerializedName("owner_name")
        public String mOwnerName;

        @SerializedName("owner_sex")
        public String mOwnerSex;

        @SerializedName("owner_head")
        public String mOwnerHead;

        @SerializedName("user_text")
        public String mUserText;

        @SerializedName("user_profile_bg_url")
        public String mUserProfileBgUrl;
    }
}
