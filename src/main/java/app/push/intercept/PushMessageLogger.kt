/*
 * Reports each push message state change in two ways: an upload to the server through
 * PushLogService.uploadLog and a local event through LogManager's addTaskEventLegacy. The notify
 * methods write an XLog line, pick a PushMessageState and hand off to trackMessage for one message
 * or trackMessages for a list. handleClickIntent instead rebuilds the fields from intent extras
 * and goes through trackMessageById. Every path ends in one upload plus one local event per
 * message; the object keeps no state between calls, and upload failures come back to
 * SingleLogCallback or BatchLogCallback, which report them through TechLogger.
 */
package app.push.intercept

import android.content.Intent

import com.android.kwai.foundation.network.IRpcService
import com.xyz.library.push.core.constants.PushErrorType
import com.xyz.library.push.core.constants.PushMessageState
import com.xyz.library.push.core.constants.XPushChannel
import com.xyz.library.push.core.constants.XPushInterceptResult
import com.xyz.library.push.core.constants.XPushTechLogState
import com.xyz.library.push.core.logger.service.PushLogService
import com.xyz.library.push.core.logger.service.bean.XMessageLogInfo
import com.xyz.library.push.core.model.bean.XPushMessage
import com.xyz.library.push.core.util.XLog

import app.evmero.log.LogManager
import app.debug.params.ExposureParams
import app.push.network.response.FeedbackResponse
import com.google.gson.JsonObject

object PushMessageLogger {

    /**
     * Shared by every XLog call in this object, including those in the nested callbacks.
     */
    private const val TAG = "XPushLogger"

    /**
     * 消息待展示
     */
    fun notifyWaitShow(messageList: List<XPushMessage>) {
        XLog.info(TAG, "onWaitShow() called with: messageList = [ ${messageList} ]")
        // An empty list is dropped inside trackMessages, so the log line above is still written
        // but nothing is uploaded or tracked; the other list-based notify methods behave the same
        // way.
        trackMessages(messageList, PushMessageState.WAIT_SHOW)
    }

    /**
     * 跟踪消息（通过ID）
     */
    fun trackMessageById(
        messageId: Long,
        channelId: Int,
        messageType: Int,
        businessId: Int,
        messageState: PushMessageState,
        serverKey: String?
    ) {
        // Used when only raw fields are known, as on a click: no error type reaches the upload,
        // and the event carries no title, times or error fields.
        uploadMessageLog(messageId, channelId, messageType, businessId, messageState, serverKey)
        trackMessageEventById(messageId, channelId, messageType, businessId, messageState, serverKey)
    }

    /**
     * 跟踪消息（通过对象）
     */
    fun trackMessage(
        message: XPushMessage,
        messageState: PushMessageState,
        errorType: String? = null,
        errorMessage: String? = null
    ) {
        // errorMessage is not part of the server upload; it only reaches the local event through
        // trackMessageEvent.
        uploadMessageLog(
            messageId = message.id,
            channelId = message.channel.value,
            messageType = message.messageType,
            businessId = message.businessId,
            messageState = messageState,
            serverKey = message.serverKey,
            errorType = errorType
        )
        trackMessageEvent(message, messageState, errorType, errorMessage)
    }

    /**
     * 跟踪消息（批量，通过对象列表）
     */
    fun trackMessages(
        messages: List<XPushMessage>,
        messageState: PushMessageState,
        errorType: String? = null,
        errorMessage: String? = null
    ) {
        // Returning here means no upload with zero entries is sent and no events are added.
        if (messages.isEmpty()) {
            return
        }
        // One upload carries the whole list, while the loop below adds one local event per
        // message; for example, three messages give one request and three events.
        uploadMessageLogs(messages, messageState, errorType)
        messages.forEach { message ->
            trackMessageEvent(message, messageState, errorType, errorMessage)
        }
    }

    /**
     * 上传消息日志 (服务端日志)
     */
    fun uploadMessageLog(
        messageId: Long,
        channelId: Int,
        messageType: Int,
        businessId: Int,
        messageState: PushMessageState,
        serverKey: String? = null,
        errorType: String? = null,
    ) {
        // A single message still goes out as an array of one entry, the same shape the batch path
        // sends.
        val xPushLogInfo = XMessageLogInfo(
            messageId = messageId,
            channel = channelId,
            messageType = messageType,
            businessId = businessId,
            serverKey = serverKey,
        )
        // The state is sent as messageState.state, and each call gets its own SingleLogCallback
        // for the result.
        PushLogService.uploadLog(
            arrayOf(xPushLogInfo),
            messageState.state,
            errorType,
            SingleLogCallback()
        )
    }

    /**
     * 上传消息日志 (服务端日志)
     */
    fun uploadMessageLogs(
        messageList: List<XPushMessage>,
        messageState: PushMessageState,
        errorType: String?,
    ) {
        // Entries keep the order of messageList, and each takes its channel as the enum's numeric
        // value.
        val xPushLogInfoList = messageList.map {
            XMessageLogInfo(
                messageId = it.id,
                channel = it.channel.value,
                messageType = it.messageType,
                businessId = it.businessId,
                serverKey = it.serverKey,
            )
        }
        // The whole batch shares one state and one error type, so a list can only be uploaded
        // under a single state.
        PushLogService.uploadLog(
            xPushLogInfoList.toTypedArray(),
            messageState.state,
            errorType,
            BatchLogCallback()
        )
    }

    /**
     * 跟踪消息事件（通过ID）
     */
    fun trackMessageEventById(
        messageId: Long,
        channelId: Int,
        messageType: Int,
        businessId: Int,
        messageState: PushMessageState,
        serverKey: String?
    ) {
        // A null serverKey is added by addProperty as a JSON null, not left out of the extras.
        val params = JsonObject()
        params.addProperty("messageId", messageId)
        params.addProperty("channelId", channelId)
        params.addProperty("messageType", messageType)
        params.addProperty("businessId", businessId)
        params.addProperty("serverKey", serverKey)

        // The state string is set as the session id and the message id, as text, as the event
        // type, with the fields above as the extras JSON; trackMessageEvent fills the builder the
        // same way.
        val builder = ExposureParams.defaultBuilder()
        builder.setSessionId(messageState.state)
        builder.setExtrasJson(params.toString())
        builder.setEventType(messageId.toString())
        val exposureParams = builder.build()
        LogManager.getInstance().addTaskEventLegacy(exposureParams)
    }

    /**
     * 跟踪消息事件
     */
    fun trackMessageEvent(
        message: XPushMessage,
        messageState: PushMessageState,
        errorType: String?,
        errorMessage: String?
    ) {
        // Carries more than trackMessageEventById: title, frequency-control flag, create and
        // expire times, and the error type and message, each of which becomes a JSON null when
        // null.
        val params = JsonObject()
        params.addProperty("messageId", message.id)
        params.addProperty("channelId", message.channel.value)
        params.addProperty("messageType", message.messageType)
        params.addProperty("title", message.title)
        params.addProperty("isSkipFrequencyControl", message.skipFrequencyControl)
        params.addProperty("createTime", message.createTime)
        params.addProperty("expireTime", message.expireTime)
        params.addProperty("businessId", message.businessId)
        params.addProperty("serverKey", message.serverKey)
        params.addProperty("errType", errorType)
        params.addProperty("errMsg", errorMessage)

        val builder = ExposureParams.defaultBuilder()
        builder.setSessionId(messageState.state)
        builder.setExtrasJson(params.toString())
        builder.setEventType(message.id.toString())
        val exposureParams = builder.build()
        LogManager.getInstance().addTaskEventLegacy(exposureParams)
    }

    /**
     * Rebuilds a clicked message from the intent's extras and tracks it as CLICKED. Missing extras
     * fall back to -1 for the message type, the UNKNOWN channel's value and 0 for the business id,
     * and serverKey may be null.
     */
    fun handleClickIntent(intent: Intent) {
        XLog.info(TAG, "onClicked() called with: intent = [ ${intent} ]")
        val messageId = intent.getLongExtra("xyz_push_message_id", -1)
        val channelId = intent.getIntExtra("xyz_push_channel", XPushChannel.UNKNOWN.value)
        val messageType =
            intent.getIntExtra("xyz_push_message_type_key", -1)
        val businessId =
            intent.getIntExtra("xyz_push_business_id_key", 0)
        val serverKey = intent.getStringExtra("xyz_push_server_key")
        // Without a message id (default -1) the click stops here after the log line; any other
        // missing extra still goes through with its default.
        if (messageId == -1L) {
            return
        }
        trackMessageById(
            messageId = messageId,
            channelId = channelId,
            messageType = messageType,
            businessId = businessId,
            messageState = PushMessageState.CLICKED,
            serverKey = serverKey
        )
    }

    fun notifyDuplicated(messageList: List<XPushMessage>) {
        XLog.info(TAG, "onDuplicated() called with: messageList = [ ${messageList} ]")
        trackMessages(messageList, PushMessageState.DUPLICATED)
    }

    fun notifyError(
        message: XPushMessage,
        errorType: PushErrorType,
        errorMessage: String? = null
    ) {
        XLog.info(
            TAG,
            "onError() called with: message = [ $message ], errorType = [ $errorType ], errorMessage = [ $errorMessage ]"
        )
        // The enum's value string becomes the error type for both the upload and the event, and
        // errorMessage only reaches the event.
        trackMessage(
            message,
            PushMessageState.ERROR, errorType.value, errorMessage
        )
    }

    fun notifyErrors(
        messageList: List<XPushMessage>,
        errorType: PushErrorType,
        errorMessage: String? = null
    ) {
        XLog.info(
            TAG,
            "onError() called with: messageList = [ $messageList ], errorType = [ $errorType ], errorMessage = [ $errorMessage ]"
        )
        // The whole list is recorded under one error type and message; an empty list records
        // nothing.
        trackMessages(messageList, PushMessageState.ERROR, errorType.value, errorMessage)
    }

    fun notifyExpired(messageList: List<XPushMessage>) {
        XLog.info(TAG, "onExpired() called with: messageList = [ ${messageList} ]")
        trackMessages(messageList, PushMessageState.EXPIRED)
    }

    fun notifyIntercepted(message: XPushMessage, result: XPushInterceptResult) {
        XLog.info(
            TAG,
            "onInterceptedByBusiness() called with: message = [ $message ], result = [ $result ]"
        )
        // DO_NOT_INTERCEPT returns from the whole method, so nothing is tracked; the other two
        // results each map to their own state. Used as a value, this when must cover every result.
        val messageState = when (result) {
            XPushInterceptResult.DO_NOT_INTERCEPT -> return
            XPushInterceptResult.INTERCEPT_AND_STOP -> PushMessageState.INTERCEPTED_AND_STOP
            XPushInterceptResult.INTERCEPT_AND_SHOW_BY_BUSINESS -> PushMessageState.INTERCEPTED_AND_SHOW_BY_BUSINESS
        }
        trackMessage(message, messageState)
    }

    fun notifyFallbackIntercepted(message: XPushMessage) {
        XLog.info(TAG, "onInterceptedByFallbackControl() called with: message = [ $message ]")
        trackMessage(message, PushMessageState.FALLBACK_CONTROL)
    }

    fun notifyFrequencyIntercepted(message: XPushMessage) {
        XLog.info(TAG, "onInterceptedByFrequencyControl() called with: message = [ $message ]")
        trackMessage(message, PushMessageState.FREQ_CONTROL)
    }

    fun notifyInvalid(messageList: List<XPushMessage>) {
        XLog.info(TAG, "onInvalid() called with: messageList = [ ${messageList} ]")
        trackMessages(messageList, PushMessageState.INVALID)
    }

    fun notifyNoPermission(message: XPushMessage) {
        XLog.info(TAG, "onNoPermission() called with: message = [ $message ]")
        trackMessage(message, PushMessageState.NO_PERMISSION)
    }

    fun notifyNotLogin(message: XPushMessage) {
        XLog.info(TAG, "onNotLogin() called with: message = [ $message ]")
        trackMessage(message, PushMessageState.NOT_LOGIN)
    }

    fun notifyShown(message: XPushMessage) {
        XLog.info(TAG, "onShow() called with: message = [ $message ]")
        trackMessage(message, PushMessageState.NOTIFIED)
    }

    fun notifyOverflow(messageList: List<XPushMessage>) {
        XLog.info(TAG, "onOverflow() called with: messageList = [ ${messageList} ]")
        trackMessages(messageList, PushMessageState.OVERFLOW)
    }

    fun notifyReceived(messageList: List<XPushMessage>) {
        XLog.info(TAG, "onReceived() called with: messageList = [ ${messageList} ]")
        trackMessages(messageList, PushMessageState.RECEIVED)
    }

    /**
     * Receives the outcome of a single-message upload. Success is only logged; a failure is logged
     * and reported through TechLogger, which adds a local event and uploads nothing, so a failed
     * log upload cannot start another upload.
     */
    class SingleLogCallback : IRpcService.CallbackAdapter<FeedbackResponse>() {
        override fun onSuccess(response: FeedbackResponse?) {
            XLog.info(TAG, "onSuccess() called with: var1 = [ ${response} ]")
        }

        override fun onFailure(exception: Exception, response: FeedbackResponse?) {
            XLog.error(TAG, "onFailure: ", exception)
            TechLogger.logEvent(XPushTechLogState.NETWORK_ERROR, "log failed", null)
        }
    }

    /**
     * Handles the batch upload from uploadMessageLogs exactly as SingleLogCallback handles single
     * uploads, with the same failure report and no retry.
     */
    class BatchLogCallback : IRpcService.CallbackAdapter<FeedbackResponse>() {
        override fun onSuccess(response: FeedbackResponse?) {
            XLog.info(TAG, "onSuccess() called with: var1 = [ ${response} ]")
        }

        override fun onFailure(exception: Exception, response: FeedbackResponse?) {
            XLog.error(TAG, "onFailure: ", exception)
            TechLogger.logEvent(XPushTechLogState.NETWORK_ERROR, "log failed", null)
        }
    }

}
