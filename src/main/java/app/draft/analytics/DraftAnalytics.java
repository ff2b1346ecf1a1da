/*
 * Records two draft actions, a draft click and a draft delete, by packing the user's current login
 * state into a JSON extras string. Each method hands that string to the shared LogManager inside
 * ExposureParams, tagged with a fixed session id. The two static methods keep no state between
 * calls.
 */
package app.draft.analytics;

import com.dalrario.kwik.model.user.Me;

import app.debug.params.ExposureParams;
import app.evmero.log.LogManager;
import app.realtimelog.cache.JsonParams;

import client.log.StatEvent;

public final class DraftAnalytics {

    public static void logClickDraft() {
        StatEvent event = new StatEvent();
        event.action = "draft_detail_click";
        event.actionId = 1198;
        event.type = 1;

        final JsonParams.Builder params = JsonParams.newBuilder();
        // The login flag is read when the method is called, so it reflects the state at the moment
        // of the click.
        params.put("isLogined", Me.getInstance().isLoggedIn());
        String parameters = params.build().toString();
        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        // The extras are the same in both methods, so this session id is what tells a click record
        // apart from a delete record.
        builder.setSessionId("CLICK_DRAFT");
        builder.setExtrasJson(parameters);
        ExposureParams p = builder.build();
        LogManager.getInstance().addTaskEventLegacy(p);
    }

    public static void logDeleteDraft(int position, int num) {
        StatEvent event = new StatEvent();
        event.action = "draft_detail_click";
        event.actionId = 1199;
        event.index = position;
        event.type = 1;

        final JsonParams.Builder params = JsonParams.newBuilder();
        params.put("isLogined", Me.getInstance().isLoggedIn());
        String parameters = params.build().toString();
        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("DELETE_DRAFT");
        builder.setExtrasJson(parameters);
        ExposureParams p = builder.build();
        LogManager.getInstance().addTaskEventLegacy(p);
    }
}
