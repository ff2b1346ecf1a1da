/*
 * Records album picker actions as analytics events through the LogManager singleton. Most methods
 * put their values into a JsonParams, turn it into a JSON string, and attach it as the extras of
 * an ExposureParams whose session id names the action. trackNextClick also passes ActivityParams
 * along with the event. trackCancelLoading sends only an event name. No state is kept between
 * calls, so the methods can be called in any order.
 */
package g.m.d.h1.analytics;

import app.realtimelog.cache.JsonParams;
import app.util2.StringUtils2;
import app.evmero.log.LogManager;
import app.debug.params.ActivityParams;
import app.debug.params.ExposureParams;

public final class AlbumAnalytics {

    public static void trackSwitchTab(String tab) {
        JsonParams.Builder builder = JsonParams.newBuilder();
        builder.put("tab_type", tab);
        String extras = builder.build().toString();

        // defaultBuilder() supplies the base fields, and only the session id and the extras are
        // overridden.
        ExposureParams.ExposureParamsBuilder paramsBuilder = ExposureParams.defaultBuilder();
        paramsBuilder.setSessionId("SWITCH_TAB");
        paramsBuilder.setExtrasJson(extras);
        ExposureParams params = paramsBuilder.build();

        // addTaskEventLegacy takes only the params; trackNextClick is the one method that uses
        // addTaskEvent with an ActivityParams.
        LogManager.getInstance().addTaskEventLegacy(params);
    }

    public static void trackAlbumClick(boolean currentAll, String path) {
        // A true flag is logged as "video" and false as "photo"; both values go under the same
        // tab_type key that trackSwitchTab uses.
        String tabType = currentAll ? "video" : "photo";
        JsonParams.Builder builder = JsonParams.newBuilder();
        builder.put("tab_type", tabType);
        // A null path is written through toStringOrEmpty instead of being put directly.
        builder.put("path", StringUtils2.toStringOrEmpty(path));
        String extras = builder.build().toString();

        ExposureParams.ExposureParamsBuilder paramsBuilder = ExposureParams.defaultBuilder();
        paramsBuilder.setSessionId("CLICK_ALBUM");
        paramsBuilder.setExtrasJson(extras);
        ExposureParams params = paramsBuilder.build();

        LogManager.getInstance().addTaskEventLegacy(params);
    }

    public static void trackShootClick(String tabType) {
        JsonParams.Builder builder = JsonParams.newBuilder();
        builder.put("tab_type", tabType);
        String extras = builder.build().toString();

        ExposureParams.ExposureParamsBuilder paramsBuilder = ExposureParams.defaultBuilder();
        paramsBuilder.setSessionId("CLICK_SHOOT");
        paramsBuilder.setExtrasJson(extras);
        ExposureParams params = paramsBuilder.build();

        LogManager.getInstance().addTaskEventLegacy(params);
    }

    public static void trackNextClick(ActivityParams activityParams, int count) {
        JsonParams.Builder builder = JsonParams.newBuilder();
        // The count goes in as a number, and next_type is always the literal "photo_picker".
        builder.put("photo_num", count);
        builder.put("next_type", "photo_picker");
        JsonParams baseParams = builder.build();

        ExposureParams.ExposureParamsBuilder paramsBuilder = ExposureParams.defaultBuilder();
        paramsBuilder.setSessionId("NEXT");
        paramsBuilder.setExtrasJson(baseParams.toString());
        ExposureParams params = paramsBuilder.build();

        LogManager.getInstance().addTaskEvent(params, activityParams);
    }

    public static void trackCancelLoading() {
        // Nothing is attached here but the event name.
        LogManager.getInstance().addTaskEventName("CLICK_CANCEL_LOADING_DIALOG");
    }
}
