/*
 * Reports audio-recording events to the log manager. Each public method builds an event name and,
 * where needed, a key/value map. logEvent turns that map into a JSON params string. It places the
 * string in the extras of an ExposureParams whose session id is the event name, then hands it to
 * LogManager.
 */
package app.audiorecord.log

import app.debug.params.ExposureParams
import app.evmero.log.LogManager
import app.realtimelog.cache.JsonParams
import com.xyz.library.java.utils.time.DoubleTimeUnit

object AudioRecordAnalytics {
    fun logStartRecord() = logEvent("START_RECORD")
    fun logFinishRecord(videoTimeMs: Double, recordTimeMs: Double, keepOriginal: Boolean) {
        // Durations arrive in milliseconds and are converted to seconds before they are put in the
        // map.
        val videoTime = DoubleTimeUnit.MILLISECONDS.toSeconds(videoTimeMs)
        val recordTime = DoubleTimeUnit.MILLISECONDS.toSeconds(recordTimeMs)
        logEvent(
            "FINISH_RECORD",
            mapOf(
                "video_time" to videoTime,
                "record_time" to recordTime,
                "is_keep_original" to if (keepOriginal) "1" else "0"
            )
        )
    }

    fun logKeepOriginal(keepOriginal: Boolean) {
        logEvent("KEEP_ORIGINAL", mapOf("click_result" to if (keepOriginal) "KEEP" else "NOT_KEEP"))
    }

    fun logEvent(eventName: String, map: Map<String, Any>? = null) {
        val params: JsonParams? = map?.run {
            val paramsBuilder = JsonParams.newBuilder()
            forEach {
                paramsBuilder.put(it.key, it.value)
            }
            paramsBuilder.build()
        }
        val exposureParams = ExposureParams.defaultBuilder().run {
            setSessionId(eventName)
            // With no map, the extras become an empty string rather than null.
            setExtrasJson(params?.toString() ?: "")
            build()
        }
        LogManager.getInstance().addTaskEventLegacy(exposureParams)
    }

}
