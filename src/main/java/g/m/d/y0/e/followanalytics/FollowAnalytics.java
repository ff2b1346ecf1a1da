/*
 * Builds analytics events for follow-list screens and hands them to the shared LogManager
 * instance. Follow and unfollow actions go out as bundle events that carry the user id and a
 * source label. Profile clicks and searches go out as legacy exposure events, with the event type
 * stored in the session id. The profile-click event also puts a JSON copy of a buildUserPackage
 * result in the title and the caller's index in extras JSON. Every method is static, and none
 * keeps any state.
 */
package g.m.d.y0.e.followanalytics;

import android.os.Bundle;
import android.text.TextUtils;

import app.debug.params.ExposureParams;
import app.evmero.log.LogManager;
import app.net.retrofit.GsonProvider;
import app.realtimelog.cache.JsonParams;
import app.stat.model.event.StatPackage;

public final class FollowAnalytics {

    public static void trackFollowAction(String direction, String id, boolean isFollow) {
        Bundle bundle = new Bundle();
        bundle.putString("follow_user_id", id);
        bundle.putString("follow_source", direction);
        // Only the event name depends on isFollow; the bundle is the same for both.
        if (isFollow) {
            app.evmero.log.LogManager.getInstance().addTaskEventWithBundle("USER_FOLLOW", bundle);
        } else {
            app.evmero.log.LogManager.getInstance().addTaskEventWithBundle("USER_UNFOLLOW", bundle);
        }
    }


    /**
     * 点击列表项进入作者主页
     */
    public static void trackListProfileClick(int index, String id, String direction) {
        LogManager logManager = app.evmero.log.LogManager.getInstance();
        ExposureParams.ExposureParamsBuilder baseParamsBuilder = ExposureParams.defaultBuilder();
        String type;
        // Any direction other than the exact following string, including null, logs the fans
        // event.
        if (TextUtils.equals("following_list_profile_click", direction)) {
            type = "FOLLOWING_LIST_CLICK_PROFILE";
        } else {
            type = "FANS_LIST_CLICK_PROFILE";
        }
        baseParamsBuilder.setSessionId(type);
        StatPackage statPackage = buildUserPackage(id);
        // The title field carries the serialized user package, not display text.
        baseParamsBuilder.setTitle(GsonProvider.GSON.toJson(statPackage));
        JsonParams.Builder builder = JsonParams.newBuilder();
        builder.put("index", index);
        baseParamsBuilder.setExtrasJson(builder.build().toString());
        logManager.addTaskEventLegacy(baseParamsBuilder.build());
    }

    public static void trackSearch(String direction) {
        LogManager logManager = app.evmero.log.LogManager.getInstance();
        ExposureParams.ExposureParamsBuilder baseParamsBuilder = ExposureParams.defaultBuilder();
        String type;
        // Any value other than "fans_list_search", including null, logs the follower-list search.
        if (TextUtils.equals("fans_list_search", direction)) {
            type = "FANS_LIST_SEARCH";
        } else {
            type = "FOLLOWER_LIST_SEARCH";
        }
        baseParamsBuilder.setSessionId(type);
        logManager.addTaskEventLegacy(baseParamsBuilder.build());
    }


    /**
     * Only userPackage.identity is filled; every other StatPackage field keeps its default.
     */
    public static StatPackage buildUserPackage(String id) {
        StatPackage statPackage = new StatPackage();
        statPackage.userPackage = new StatPackage.UserPackage();
        statPackage.userPackage.identity = id;
        return statPackage;
    }
}
