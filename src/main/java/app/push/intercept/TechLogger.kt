/*
 * Records technical push events, such as failed log uploads, as local LogManager events, with the
 * state as session id and an optional message's fields as extras JSON.
 */
package app.push.intercept

import com.xyz.library.push.core.constants.XPushTechLogState
import com.xyz.library.push.core.model.bean.XPushMessage
import com.xyz.library.push.core.util.XLog

import app.evmero.log.LogManager
import app.debug.params.ExposureParams
import com.google.gson.JsonObject

object TechLogger {

    private const val TAG = "XPushTechLogger"

    fun logEvent(state: XPushTechLogState, errMsg: String? = null, message: XPushMessage? = null) {
        XLog.info(
            TAG,
            "log() called with: status = [ $state ], errorMessage = [ $errMsg ], pushMessage = [ $message ]"
        )
        // errMsg is always added, as a JSON null when absent; message fields only appear when a
        // message is given, and unlike PushMessageLogger no serverKey or error type is included.
        val params = JsonObject().apply {
            addProperty("errMsg", errMsg)
            if (message != null) {
                addProperty("messageId", message.id)
                addProperty("channelId", message.channel.value)
                addProperty("messageType", message.messageType)
                addProperty("title", message.title)
                addProperty("isSkipFrequencyControl", message.skipFrequencyControl)
                addProperty("createTime", message.createTime)
                addProperty("expireTime", message.expireTime)
                addProperty("businessId", message.businessId)
            }
        }
        // No event type is set here, so the builder keeps what defaultBuilder supplies.
        val builder = ExposureParams.defaultBuilder()
        builder.setSessionId(state.state)
        builder.setExtrasJson(params.toString())
        val exposureParams = builder.build()
        LogManager.getInstance().addTaskEventLegacy(exposureParams)
    }
}
