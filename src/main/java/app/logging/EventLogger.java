/*
 * Static helpers that turn detail-page user actions into analytics events. Tag, follow and
 * long-press events carry a Bundle from the create*Bundle methods and go to LogManager as task or
 * show events. Collect, hashtag, pull, play, pause, share and avatar events go through
 * addTaskEventLegacy, using an ExposureParams builder that carries a session id and an optional
 * repeat count and JSON extras. The detail page event goes to FirebaseTracker instead. The class
 * has no fields, so the methods share no state and can be called in any order.
 */
package app.logging;

import analytics.event.FirebaseTracker;
import android.os.Bundle;
import androidx.annotation.NonNull;
import app.debug.params.ExposureParams;
import app.evmero.log.LogManager;
import com.google.gson.JsonObject;
import com.dalrario.kwik.model.ElreRix;
import com.dalrario.kwik.model.Music;

public final class EventLogger {
    /**
     * A null argument returns without logging. The magic and music enter events share the name
     * TAG_ENTER and differ only in the bundle's tag_type.
     */
    public static void logMagicEnter(ElreRix elreRix) {
        if (elreRix == null) {
            return;
        }
        Bundle bundle = createMagicBundle(elreRix);
        LogManager.getInstance().addTaskEventWithBundle("TAG_ENTER", bundle);
    }

    public static void logMusicEnter(Music music) {
        if (music == null) {
            return;
        }
        Bundle bundle = createMusicBundle(music);
        LogManager.getInstance().addTaskEventWithBundle("TAG_ENTER", bundle);
    }

    /**
     * Long-press pop events share one event name and differ only in this func_name value.
     */
    public static Bundle createFuncBundle(@NonNull String funcName) {
        Bundle bundle = new Bundle();
        bundle.putString("func_name", funcName);
        return bundle;
    }

    /**
     * The caller must pass a non-null value; getId and getName go in as tag_id and tag_name, and a
     * null result is stored as null.
     */
    public static Bundle createMagicBundle(@NonNull ElreRix elreRix) {
        Bundle bundle = new Bundle();
        bundle.putString("tag_type", "magic_face");
        bundle.putString("tag_id", elreRix.getId());
        bundle.putString("tag_name", elreRix.getName());
        return bundle;
    }

    /**
     * Reads the public id and name fields directly, so a null music throws NullPointerException.
     */
    public static Bundle createMusicBundle(@NonNull Music music) {
        Bundle bundle = new Bundle();
        bundle.putString("tag_type", "music");
        bundle.putString("tag_id", music.id);
        bundle.putString("tag_name", music.name);
        return bundle;
    }

    /**
     * Each legacy event starts from ExposureParams.defaultBuilder; this one changes only the
     * session id.
     */
    public static void logAvatarClick() {
        LogManager logManager = LogManager.getInstance();
        ExposureParams.ExposureParamsBuilder defaultBuilder = ExposureParams.defaultBuilder();
        defaultBuilder.setSessionId("AVATAR");
        logManager.addTaskEventLegacy(defaultBuilder.build());
    }

    public static void logCollect(boolean collected, boolean repeat, String type) {
        // The repeat count is 4 when repeat is set, otherwise 1, and is_collect is "true" if
        // either flag is set. Example: collected=false, repeat=true gives count 4 and "true"; both
        // false give count 1 and "false".
        int i = repeat ? 4 : 1;
        JsonObject json = new JsonObject();
        json.addProperty("is_collect", (collected || repeat) ? "true" : "false");
        json.addProperty("type", type);
        String extras = json.toString();
        LogManager logManager = LogManager.getInstance();
        ExposureParams.ExposureParamsBuilder defaultBuilder = ExposureParams.defaultBuilder();
        defaultBuilder.setSessionId("COLLECT");
        defaultBuilder.setRepeatCount(i);
        defaultBuilder.setExtrasJson(extras);
        logManager.addTaskEventLegacy(defaultBuilder.build());
    }

    public static void logFollow(String userId, boolean fromArticle, boolean follow) {
        Bundle bundle = new Bundle();
        bundle.putString("follow_user_id", userId);
        // fromArticle picks follow_source and follow picks the event name; follow=false with
        // fromArticle=true logs USER_UNFOLLOW with source article_detail.
        bundle.putString("follow_source", fromArticle ? "article_detail" : "photo_detail");
        if (follow) {
            LogManager.getInstance().addTaskEventWithBundle("USER_FOLLOW", bundle);
        } else {
            LogManager.getInstance().addTaskEventWithBundle("USER_UNFOLLOW", bundle);
        }
    }

    public static void logHashtagClick(CharSequence charSequence) {
        JsonObject json = new JsonObject();
        // A null charSequence throws NullPointerException here, before anything is logged.
        json.addProperty("hashtag", charSequence.toString());
        String extras = json.toString();
        LogManager logManager = LogManager.getInstance();
        ExposureParams.ExposureParamsBuilder defaultBuilder = ExposureParams.defaultBuilder();
        defaultBuilder.setSessionId("ARTICLE_HASHTAG");
        defaultBuilder.setExtrasJson(extras);
        logManager.addTaskEventLegacy(defaultBuilder.build());
    }

    public static void logPhotoPause() {
        LogManager logManager = LogManager.getInstance();
        ExposureParams.ExposureParamsBuilder defaultBuilder = ExposureParams.defaultBuilder();
        defaultBuilder.setSessionId("PHOTO_PAUSE");
        logManager.addTaskEventLegacy(defaultBuilder.build());
    }

    public static void logPhotoPlay() {
        LogManager logManager = LogManager.getInstance();
        ExposureParams.ExposureParamsBuilder defaultBuilder = ExposureParams.defaultBuilder();
        defaultBuilder.setSessionId("PHOTO_PLAY");
        logManager.addTaskEventLegacy(defaultBuilder.build());
    }

    public static void logShare() {
        LogManager logManager = LogManager.getInstance();
        ExposureParams.ExposureParamsBuilder defaultBuilder = ExposureParams.defaultBuilder();
        defaultBuilder.setSessionId("SHARE");
        logManager.addTaskEventLegacy(defaultBuilder.build());
    }

    public static void logDetailPage() {
        // This goes to FirebaseTracker with no parameters, not through LogManager.
        FirebaseTracker.getInstance().logEvent("DETAIL_PAGE", null);
    }

    /**
     * Guide exposures record only an event name through addShowEventName, with no bundle.
     */
    public static void showDoubleClickGuide() {
        LogManager.getInstance().addShowEventName("DOUBLE_CLICK_GUIDE");
    }

    public static void showLeftSlideGuide() {
        LogManager.getInstance().addShowEventName("LEFT_SLIDE_GUIDE");
    }

    public static void logFavoritePop() {
        LogManager.getInstance().addTaskEventWithBundle("LONG_PRESS_FUNC_POP", createFuncBundle("FAVORITE"));
    }

    public static void logNotInterestPop() {
        LogManager.getInstance().addTaskEventWithBundle("LONG_PRESS_FUNC_POP", createFuncBundle("NOT_INTEREST"));
    }

    public static void logReportPop() {
        LogManager.getInstance().addTaskEventWithBundle("LONG_PRESS_FUNC_POP", createFuncBundle("REPORT"));
    }

    public static void logSavePop() {
        LogManager.getInstance().addTaskEventWithBundle("LONG_PRESS_FUNC_POP", createFuncBundle("SAVE"));
    }

    public static void hideLongPressPop() {
        LogManager.getInstance().addShowEventName("LONG_PRESS_FUNC_POP");
    }

    public static void logUnfavoritePop() {
        LogManager.getInstance().addTaskEventWithBundle("LONG_PRESS_FUNC_POP", createFuncBundle("UNFAVORITE"));
    }

    public static void logProcessPull(double startTime, double endTime) {
        JsonObject json = new JsonObject();
        // Gson stores both doubles as JSON numbers; the repeat count is fixed at 5, as in
        // logPullToProfile.
        json.addProperty("start_time", startTime);
        json.addProperty("end_time", endTime);
        String extras = json.toString();
        LogManager logManager = LogManager.getInstance();
        ExposureParams.ExposureParamsBuilder defaultBuilder = ExposureParams.defaultBuilder();
        defaultBuilder.setSessionId("PROCESS_PULL");
        defaultBuilder.setRepeatCount(5);
        defaultBuilder.setExtrasJson(extras);
        logManager.addTaskEventLegacy(defaultBuilder.build());
    }

    public static void logPullToProfile(String authorId) {
        JsonObject json = new JsonObject();
        json.addProperty("author_id", authorId);
        String extras = json.toString();
        LogManager logManager = LogManager.getInstance();
        ExposureParams.ExposureParamsBuilder defaultBuilder = ExposureParams.defaultBuilder();
        defaultBuilder.setSessionId("PULL_TO_PROFILE");
        defaultBuilder.setRepeatCount(5);
        defaultBuilder.setExtrasJson(extras);
        logManager.addTaskEventLegacy(defaultBuilder.build());
    }

    public static void showUpDownSlideGuide() {
        LogManager.getInstance().addShowEventName("UP_DOWN_SLIDE_GUIDE");
    }

    /**
     * Uses the same bundle as logMagicEnter but records it as a show event through
     * addShowEventWithBundle, not as a task event.
     */
    public static void updateMagicTag(ElreRix elreRix) {
        if (elreRix == null) {
            return;
        }
        Bundle bundle = createMagicBundle(elreRix);
        LogManager.getInstance().addShowEventWithBundle("TAG_ENTER", bundle);
    }

    /**
     * The music counterpart of updateMagicTag; null is ignored.
     */
    public static void updateMusicTag(Music music) {
        if (music == null) {
            return;
        }
        Bundle bundle = createMusicBundle(music);
        LogManager.getInstance().addShowEventWithBundle("TAG_ENTER", bundle);
    }
}
