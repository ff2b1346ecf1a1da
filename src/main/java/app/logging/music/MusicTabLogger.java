/*
 * Logs one task event when the music tab switches between its trending and recent lists, with a
 * login flag and the list name sent as JSON extras.
 */
package app.logging.music;

import app.debug.params.ExposureParams;
import app.evmero.log.LogManager;
import app.realtimelog.cache.JsonParams;

import com.dalrario.kwik.model.user.Me;

public final class MusicTabLogger {
    public static void logTabChange(boolean trending) {
        // The name is trending when the argument is true and recent when it is false.
        JsonParams params = JsonParams.newBuilder()
                .put("isLogin", Me.getInstance().hasNoServiceToken())
                .put("name", trending ? "trending" : "recent")
                .build();
        ExposureParams exposureParams = ExposureParams
                .defaultBuilder()
                .setSessionId("MUSIC_TAB_CHANGE")
                .setExtrasJson(params.toString())
                .build();
        // Sent as a legacy task event with MUSIC_TAB_CHANGE as its session id.
        LogManager.getInstance().addTaskEventLegacy(exposureParams);
    }
}
