/*
 * Logs an attitude event on the express views. Attitude 1 maps to POSITIVE and any other value to
 * NEGATIVE, the cancel flag picks the session id, and a double click sets the repeat count to 2.
 * trackAttitude is the single-click form.
 */
package detail.analytics

import android.os.Bundle
import app.debug.params.ExposureParams
import app.evmero.log.LogManager

object ExpressViewTracker {

    fun trackAttitude(attitude: Int, isCancel: Boolean) {
        trackAttitudeWithType(attitude, isCancel, false)
    }

    fun trackAttitudeWithType(attitude: Int, isCancel: Boolean, isDoubleClick: Boolean) {
        val attitudeType = if (attitude == 1) "POSITIVE" else "NEGATIVE"
        val sessionId = if (isCancel) "CANCEL_EXPRESS_VIEWS" else "EXPRESS_VIEWS"

        val repeatCount = if (isDoubleClick) 2 else 1
        val extras = Bundle()
        extras.putString("attitude", attitudeType)
        // Only a positive attitude carries operation_type, so a negative one logs the attitude
        // alone.
        if (attitude == 1) {
            extras.putString("operation_type", if (isDoubleClick) "DOUBLE_CLICK" else "CLICK")
        }
        val builder = ExposureParams.defaultBuilder()
        builder.setSessionId(sessionId)
        builder.setExtras(extras)
        builder.setRepeatCount(repeatCount)
        LogManager.getInstance().addTaskEventLegacy(builder.build())
    }

}
