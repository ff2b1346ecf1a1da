/*
 * Builds login-funnel ActionEvent records, turns them into JSON with Gson and posts them to the
 * log manager under session id LOGIN. Three static fields are shared state. sessionId and
 * sourceType fill the id and source of the events built here, and startTime, set by logLoginStart,
 * is the base for stayTime in the cancel, failure and success logs. logLoginStart must therefore
 * run before those logs for a meaningful duration. The name helpers turn numeric platform, type,
 * source and step codes into the labels placed on events.
 */
package g.m.d.f1.analytics;

import android.os.SystemClock;
import android.util.Log;

import com.dalrario.kwik.R;

import app.evmero.log.LogManager;
import app.debug.params.ExposureParams;
import app.login.sso.platform.SsoPlatform;
import app.stat.model.event.ActionEvent;
import auth.Account;
import app.net.retrofit.GsonProvider;

public final class LoginFunnelStatistics {
    /**
     * Written into the id of the events built here; nothing in this class assigns it.
     */
    public static String sessionId;
    /**
     * SystemClock.elapsedRealtime value taken at the end of logLoginStart; while it is still 0,
     * stayTime would be the whole time since boot.
     */
    public static long startTime;
    /**
     * Read through sourceName for the events built here, so an unlisted value becomes UNKNOWN3.
     */
    public static int sourceType;

    /**
     * Only the phone platform keeps the given actionType; Facebook, Google, Instagram and unknown
     * pages all get LOGIN. extraMessage is web when the page reports itself unavailable and empty
     * otherwise; page must be non-null.
     */
    public static ActionEvent buildLoginEvent(SsoPlatform page, String actionType) {
        String platform = platformName(page.getPlatformId());
        String webExtra = page.isAvailable() ? "" : "web";
        ActionEvent event = new ActionEvent();
        event.id = sessionId;
        event.source = sourceName(sourceType);
        event.platform = platform;
        event.actionType = platform.equals("PHONE") ? actionType : "LOGIN";
        event.extraMessage = webExtra;
        return event;
    }

    /**
     * Compares against resource ids in turn; any id other than the four listed gives UNKNOWN1.
     */
    public static String platformName(int platformId) {
        String platform;
        if (platformId == R.id.platform_id_facebook) {
            platform = "FACEBOOK";
        } else if (platformId == R.id.platform_id_google) {
            platform = "GOOGLE";
        } else if (platformId == R.id.platform_id_instagram) {
            platform = "INSTAGRAM";
        } else if (platformId == R.id.platform_id_phone) {
            platform = "PHONE";
        } else {
            platform = "UNKNOWN1";
        }
        return platform;
    }

    public static void logLoginCancel(SsoPlatform page, String extra, int type) {
        // Replaces the extraMessage set by buildLoginEvent: extra back on an unavailable page
        // gives back:web, and on an available one back followed by a bare colon.
        String extraMessage = extra + ":" + (page.isAvailable() ? "" : "web");
        ActionEvent event = buildLoginEvent(page, loginTypeName(type));
        event.status = "CANCEL";
        // Milliseconds since logLoginStart; the int cast holds up to Integer.MAX_VALUE, about 24.8
        // days.
        event.stayTime = (int) (SystemClock.elapsedRealtime() - startTime);
        event.extraMessage = extraMessage;
        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("LOGIN");
        builder.setExtrasJson(GsonProvider.GSON.toJson(event));
        ExposureParams params = builder.build();
        LogManager.getInstance().addTaskEventLegacy(params);
    }

    public static void logLoginFailure(SsoPlatform page, Throwable err, int type) {
        // The full stack trace text comes first, then a colon, then web or nothing.
        String extra = Log.getStackTraceString(err) + ":" + (page.isAvailable() ? "" : "web");
        ActionEvent event = buildLoginEvent(page, loginTypeName(type));
        event.status = "FAILURE";
        event.stayTime = (int) (SystemClock.elapsedRealtime() - startTime);
        event.extraMessage = extra;
        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("LOGIN");
        builder.setExtrasJson(GsonProvider.GSON.toJson(event));
        ExposureParams params = builder.build();
        LogManager.getInstance().addTaskEventLegacy(params);
    }

    public static void logLoginStart(SsoPlatform page) {
        // Passes UNKNOWN1 as the action type, so a phone start is tagged UNKNOWN1 while other
        // platforms get LOGIN; stayTime is not set on this event.
        ActionEvent event = buildLoginEvent(page, "UNKNOWN1");
        event.status = "START";
        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("LOGIN");
        builder.setExtrasJson(GsonProvider.GSON.toJson(event));
        ExposureParams params = builder.build();
        LogManager.getInstance().addTaskEventLegacy(params);
        // Taken after the start event is posted; later cancel, failure and success events measure
        // their stayTime from this moment.
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * Unlike the outcome logs, this takes platform and stayTime from the caller and does not read
     * startTime. The source argument becomes the step label through stepName, while the event's
     * source field still comes from the static sourceType. account must be non-null, since its
     * type is read.
     */
    public static void logStepEvent(Account account, int source, String platform, boolean stepBack, int stayTime,
            String extraMessage) {
        ActionEvent event = new ActionEvent();
        event.id = sessionId;
        event.source = sourceName(sourceType);
        event.platform = platform;
        event.actionType = actionTypeName(account.getType());
        event.step = stepName(source);
        event.stepBack = stepBack;
        event.stayTime = stayTime;
        event.extraMessage = extraMessage;
        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("LOGIN");
        builder.setExtrasJson(GsonProvider.GSON.toJson(event));
        ExposureParams params = builder.build();
        LogManager.getInstance().addTaskEventLegacy(params);
    }

    public static void logLoginSuccess(SsoPlatform page, int type) {
        ActionEvent event = buildLoginEvent(page, loginTypeName(type));
        event.status = "SUCCESS";
        event.stayTime = (int) (SystemClock.elapsedRealtime() - startTime);
        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("LOGIN");
        builder.setExtrasJson(GsonProvider.GSON.toJson(event));
        ExposureParams params = builder.build();
        LogManager.getInstance().addTaskEventLegacy(params);
    }

    /**
     * Maps 1 and 4 to LOGIN, 2 and 8 to SIGNUP, and anything else to UNKNOWN1.
     */
    public static String actionTypeName(int type) {
        String id;
        if (type != 1) {
            if (type == 2) {
                id = "SIGNUP";
            } else if (type == 4) {
                id = "LOGIN";
            } else if (type != 8) {
                id = "UNKNOWN1";
            } else {
                id = "SIGNUP";
            }
        } else {
            id = "LOGIN";
        }
        return id;
    }

    /**
     * Narrower than actionTypeName: only 1 is LOGIN and 2 is SIGNUP, so 4 or 8 give UNKNOWN1 here.
     */
    public static String loginTypeName(int type) {
        String id;
        if (type != 1) {
            if (type != 2) {
                id = "UNKNOWN1";
            } else {
                id = "SIGNUP";
            }
        } else {
            id = "LOGIN";
        }
        return id;
    }

    /**
     * The codes are sparse; any value without a case, such as 0 or 5, falls to UNKNOWN3.
     */
    public static String sourceName(int type) {
        String id;
        switch (type) {
            case 3:
                id = "RE_LOGIN";
                break;
            case 6:
                id = "HOME_FOLLOW_RECOMMEND_USER";
                break;
            case 7:
                id = "FEED_DETAIL_REPLY_COMMENT";
                break;
            case 8:
                id = "FEED_DETAIL_COMMENT_FEED";
                break;
            case 9:
                id = "FEED_DETAIL_REPORT_COMMENT";
                break;
            case 11:
                id = "FEED_DETAIL_REPORT_FEED";
                break;
            case 13:
                id = "FEED_DETAIL_DELETEFEED";
                break;
            case 14:
                id = "FEED_DETAIL_FOLLOWUSER";
                break;
            case 15:
                id = "FEED_DETAIL_REDUCE_SIMILAR_FEEDS";
                break;
            case 16:
                id = "FEED_DETAIL_SHARE";
                break;
            case 18:
                id = "FEED_DETAIL_LIKE";
                break;
            case 26:
                id = "PROFILE_FOLLOW";
                break;
            case 30:
                id = "PROFILE_SHARE_USER";
                break;
            case 31:
                id = "PROFILE_REPORT";
                break;
            case 37:
                id = "CAMERA_SELECT_MUSIC";
                break;
            case 38:
                id = "PUBLISH_PHOTO_AT_FRIEND";
                break;
            case 40:
                id = "PUBLISH_PHOTO_PUBLISH";
                break;
            case 44:
                id = "DISCOVERY_SEARCH";
                break;
            case 57:
                id = "TAG_DETAIL_SHARE";
                break;
            case 64:
                id = "ENTER_PROFILE";
                break;
            case 68:
                id = "FEED_DETAIL_SAVE";
                break;
            case 81:
                id = "TUBE_SERIES_SUBSCRIBES_TAB";
                break;
            default:
                id = "UNKNOWN3";
                break;
        }
        return id;
    }

    /**
     * Codes 1 through 6 name the steps; 0, 7 or a negative code give UNKNOWN4.
     */
    public static String stepName(int type) {
        String id;
        switch (type) {
            case 1:
                id = "PHONE_NUMBER";
                break;
            case 2:
                id = "AUTHENTICATION_CODE";
                break;
            case 3:
                id = "USER_PASSWORD";
                break;
            case 4:
                id = "USER_NAME";
                break;
            case 5:
                id = "EMAIL_ACCOUNT";
                break;
            case 6:
                id = "CHOOSE_GENDER";
                break;
            default:
                id = "UNKNOWN4";
                break;
        }
        return id;
    }

}
