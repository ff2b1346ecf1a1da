/*
 * Logs publish-page events through LogManager in two shapes. Some events send only a name through
 * addTaskEventName. Others serialize their extras to a JSON string with JsonParams and wrap it in
 * ExposureParams from defaultBuilder, with a session id naming the event. Those go to
 * addTaskEventLegacy, except the video post, which goes to addTaskEvent together with the caller's
 * ActivityParams. Every method is static and keeps no state. toTagNames separately turns draft
 * hashtags into a name list in reverse order.
 */
package publish.tracking;

import app.realtimelog.cache.JsonParams;
import app.publish.draft.DraftInfo;
import app.util2.ObjectUtils;
import app.evmero.log.LogManager;
import app.debug.params.ActivityParams;
import app.debug.params.ExposureParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于发布页面相关埋点
 */
public final class PublishTracker {

    /**
     * Only the value 1 logs "on", and every other value, such as 0 or 2, logs "off". The session
     * id names which switch changed, and the extras carry just the type.
     */
    public static void trackSwitch(int switched, String sessionId) {
        final JsonParams.Builder builder = JsonParams.newBuilder();
        builder.put("type", switched == 1 ? "on" : "off");
        // Extras travel as a serialized JSON string, not as the builder object.
        final String extrasJson = builder.build().toString();

        final ExposureParams.ExposureParamsBuilder exposureBuilder =
                ExposureParams.defaultBuilder();
        exposureBuilder.setExtrasJson(extrasJson);
        exposureBuilder.setSessionId(sessionId);
        final ExposureParams params = exposureBuilder.build();
        // Legacy path, with no activity stats attached.
        LogManager.getInstance().addTaskEventLegacy(params);
    }

    /**
     * The one event here logged through addTaskEvent with the caller's ActivityParams instead of
     * the legacy call.
     */
    public static void trackVideoPost(ActivityParams stat, DraftInfo draftInfo, String photoMetaInfo) {
        final JsonParams.Builder builder = JsonParams.newBuilder();
        // photoMetaInfo goes in as given under photo_meta_info, with next_type always "post".
        builder.put("photo_meta_info", photoMetaInfo);
        builder.put("next_type", "post");
        final String extrasJson = builder.build().toString();

        final ExposureParams.ExposureParamsBuilder exposureBuilder = ExposureParams.defaultBuilder();
        exposureBuilder.setExtrasJson(extrasJson);
        exposureBuilder.setSessionId("VIDEO_POST");
        final ExposureParams params = exposureBuilder.build();
        LogManager.getInstance().addTaskEvent(params, stat);
    }

    //保存到本地开关
    public static void trackSaveLocalSwitch(int switched) {
        // Reuses trackSwitch, differing only in the session id.
        trackSwitch(switched, "SAVE_LOCAL_SWITCH");
    }

    /**
     * 评论开关
     */
    public static void trackCommentSwitch(int switched) {
        // Same "on"/"off" extras as the other switches, under COMMENT_SWITCH.
        trackSwitch(switched, "COMMENT_SWITCH");
    }

    /**
     * 合拍开关
     */
    public static void trackDuetSwitch(int switched) {
        // Same "on"/"off" extras as the other switches, under DUET_SWITCH.
        trackSwitch(switched, "DUET_SWITCH");
    }

    public static void trackFriendsNotice() {
        // Name-only event: no JSON extras or ExposureParams are built.
        LogManager.getInstance().addTaskEventName("FRIENDS_NOTICE");
    }

    //保存草稿点击
    public static void trackSaveDraft() {
        LogManager.getInstance().addTaskEventName("CLICK_SAVE_DRAFT");
    }

    //添加链接 点击
    public static void trackAddLink() {
        LogManager.getInstance().addTaskEventName("ADD_LINK");
    }

    //封面点击
    public static void trackCoverSelect() {
        LogManager.getInstance().addTaskEventName("COVER_SELECT");
    }

    //返回点击
    public static void trackClickBack() {
        LogManager.getInstance().addTaskEventName("CLICK_BACK");
    }

    // # 修改封面页取消按钮
    public static void trackCoverCancel(double time) {
        // Cancel and confirm send identical extras, name "change_cover" plus the double time, and
        // differ only in session id.
        final JsonParams.Builder builder = JsonParams.newBuilder();
        builder.put("name", "change_cover");
        builder.put("time", time);
        final String extrasJson = builder.build().toString();

        final ExposureParams.ExposureParamsBuilder exposureBuilder = ExposureParams.defaultBuilder();
        exposureBuilder.setSessionId("CLICK_CANCEL");
        exposureBuilder.setExtrasJson(extrasJson);
        final ExposureParams params = exposureBuilder.build();
        LogManager.getInstance().addTaskEventLegacy(params);
    }

    // # 修改封面页点击确定按钮
    public static void trackCoverConfirm(double time) {
        // Matches trackCoverCancel except for the CLICK_CONFIRM session id.
        final JsonParams.Builder builder = JsonParams.newBuilder();
        builder.put("name", "change_cover");
        builder.put("time", time);
        final String extrasJson = builder.build().toString();

        final ExposureParams.ExposureParamsBuilder exposureBuilder = ExposureParams.defaultBuilder();
        exposureBuilder.setSessionId("CLICK_CONFIRM");
        exposureBuilder.setExtrasJson(extrasJson);
        final ExposureParams params = exposureBuilder.build();
        LogManager.getInstance().addTaskEventLegacy(params);
    }

    //@好友输入
    public static void trackFriendsInput() {
        LogManager.getInstance().addTaskEventName("FRIENDS_INPUT");
    }

    // @好友选择
    public static void trackFriendsSelect(String friendUserId) {
        final JsonParams.Builder builder = JsonParams.newBuilder();
        // The chosen friend's id is the only extra.
        builder.put("friend_user_id", friendUserId);
        final String extrasJson = builder.build().toString();

        final ExposureParams.ExposureParamsBuilder exposureBuilder = ExposureParams.defaultBuilder();
        exposureBuilder.setExtrasJson(extrasJson);
        exposureBuilder.setSessionId("FRIENDS_SELECT");
        final ExposureParams params = exposureBuilder.build();
        LogManager.getInstance().addTaskEventLegacy(params);

    }

    //  # 话题点击
    public static void trackHashtagClick() {
        // Name-only, unlike HASHTAG_SELECT below, which carries the chosen name.
        LogManager.getInstance().addTaskEventName("HASHTAG");
    }

    // # 话题选择
    public static void trackHashtagSelect(String hashtagName) {
        final JsonParams.Builder builder = JsonParams.newBuilder();
        // The selected hashtag name is put as given.
        builder.put("hashtag_name", hashtagName);
        final String extrasJson = builder.build().toString();

        final ExposureParams.ExposureParamsBuilder exposureBuilder = ExposureParams.defaultBuilder();
        exposureBuilder.setExtrasJson(extrasJson);
        exposureBuilder.setSessionId("HASHTAG_SELECT");
        final ExposureParams params = exposureBuilder.build();
        LogManager.getInstance().addTaskEventLegacy(params);
    }

    // # 位置输入
    public static void trackLocationInput() {
        // Input and click events carry no extras, and only LOCATION_SELECT records the chosen
        // location.
        LogManager.getInstance().addTaskEventName("LOCATION_INPUT");
    }

    // 位置点击
    public static void trackLocationClick() {
        LogManager.getInstance().addTaskEventName("LOCATION");
    }

    public static void trackLocationSelect(String location) {
        final JsonParams.Builder builder = JsonParams.newBuilder();
        // The location string is logged as given.
        builder.put("location", location);
        final String extrasJson = builder.build().toString();

        final ExposureParams.ExposureParamsBuilder exposureBuilder = ExposureParams.defaultBuilder();
        exposureBuilder.setExtrasJson(extrasJson);
        exposureBuilder.setSessionId("LOCATION_SELECT");
        final ExposureParams params = exposureBuilder.build();
        LogManager.getInstance().addTaskEventLegacy(params);
    }

    public static void trackPrivacySelect(String name) {
        final JsonParams.Builder builder = JsonParams.newBuilder();
        // Both privacy events put the name under "status", so only the session id, PRIVACY_SELECT
        // or PRIVACY, tells them apart.
        builder.put("status", name);
        final String extrasJson = builder.build().toString();

        final ExposureParams.ExposureParamsBuilder exposureBuilder = ExposureParams.defaultBuilder();
        exposureBuilder.setExtrasJson(extrasJson);
        exposureBuilder.setSessionId("PRIVACY_SELECT");
        final ExposureParams params = exposureBuilder.build();
        LogManager.getInstance().addTaskEventLegacy(params);
    }

    public static void trackPrivacy(String name) {
        final JsonParams.Builder builder = JsonParams.newBuilder();
        // Same extras as trackPrivacySelect, under the PRIVACY session id.
        builder.put("status", name);
        final String extrasJson = builder.build().toString();

        final ExposureParams.ExposureParamsBuilder exposureBuilder = ExposureParams.defaultBuilder();
        exposureBuilder.setExtrasJson(extrasJson);
        exposureBuilder.setSessionId("PRIVACY");
        final ExposureParams params = exposureBuilder.build();
        LogManager.getInstance().addTaskEventLegacy(params);
    }

    public static void trackCategorySelect(String category) {
        final JsonParams.Builder builder = JsonParams.newBuilder();
        // The chosen category string is the only extra.
        builder.put("category", category);
        final String extrasJson = builder.build().toString();

        final ExposureParams.ExposureParamsBuilder exposureBuilder = ExposureParams.defaultBuilder();
        exposureBuilder.setExtrasJson(extrasJson);
        exposureBuilder.setSessionId("CATEGORY_SELECT");
        final ExposureParams params = exposureBuilder.build();
        LogManager.getInstance().addTaskEventLegacy(params);
    }

    public static List<String> toTagNames(List<DraftInfo.HashTag> hashTagList) {
        // A new list on every call, so an empty or absent input yields an empty list rather than
        // null.
        List<String> results = new ArrayList<>();
        if (ObjectUtils.isEmpty(hashTagList)) {
            return results;
        }
        // Walks from the last index down, so names come out reversed: tags a, b, c give ["c", "b",
        // "a"]. A null element would throw when mTagName is read.
        for (int i = hashTagList.size() - 1; i >= 0; i--) {
            final DraftInfo.HashTag hashtag = hashTagList.get(i);
            results.add(hashtag.mTagName);
        }
        return results;
    }

}
