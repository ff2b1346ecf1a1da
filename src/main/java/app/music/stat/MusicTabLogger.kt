/*
 * Sends one exposure event with session id MUSIC_TAB and a JSON extras string setting tab_name to
 * favorites. The event is rebuilt on every call.
 */
package app.music.stat

import app.debug.params.ExposureParams
import app.evmero.log.LogManager
import app.realtimelog.cache.JsonParams

object MusicTabLogger {
    fun reportTabExposure(){
        LogManager.getInstance().addTaskEventLegacy(ExposureParams.defaultBuilder().apply {
            setSessionId("MUSIC_TAB")
            setExtrasJson(JsonParams.newBuilder()
                    .put("tab_name", "favorites")
                    .build().toString())
        }.build())
    }
}
