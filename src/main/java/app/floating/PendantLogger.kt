/*
 * Sends floating pendant analytics through LogManager's legacy calls. Every public method builds
 * the same JSON extras string from the page name and the config's action URL, id and activity
 * name. Show and close events go out as exposure params that differ only in session id, while
 * showPendantStat sends an action payload tagged PENDANT as a show event.
 */
package app.floating

import app.realtimelog.cache.JsonParams
import app.evmero.log.LogManager
import app.debug.params.ActionPayload
import app.debug.params.ExposureParams
import com.dalrario.kwik.model.FloatingViewConfig

class PendantLogger {
    companion object {
        /**
         * pageName may be null and goes to the builder as given, and the method returns the built
         * JSON as text.
         */
        private fun buildParams(pageName: String?, config: FloatingViewConfig): String {
            val params = JsonParams.newBuilder()
                .put("pageName", pageName)
                .put("url", config.mAction.url)
                .put("activity_id", config.mId)
                .put("activity_name", config.mActivityName)
                .build()
                .toString()

            return params
        }

        /**
         * JvmStatic lets Java callers write PendantLogger.showPendant without going through
         * Companion.
         */
        @JvmStatic
        fun showPendant(pageName: String?, config: FloatingViewConfig) {
            LogManager.getInstance().addTaskEventLegacy(
                ExposureParams.defaultBuilder()
                    .setSessionId("PENDANT")
                    .setExtrasJson(buildParams(pageName, config))
                    .build()
            )
        }

        @JvmStatic
        fun closePendant(pageName: String?, config: FloatingViewConfig) {
            LogManager.getInstance().addTaskEventLegacy(
                ExposureParams.defaultBuilder()
                    .setSessionId("CLOSE_PENDANT")
                    .setExtrasJson(buildParams(pageName, config))
                    .build()
            )
        }

        @JvmStatic
        fun showPendantStat(pageName: String?, config: FloatingViewConfig) {
            LogManager.getInstance().addShowEventLegacy(
                ActionPayload.defaultBuilder()
                    .setTag("PENDANT")
                    .setExtrasJson(buildParams(pageName, config))
                    .build()
            )
        }
    }
}
