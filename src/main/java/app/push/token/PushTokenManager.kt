/*
 * Keeps push tokens per channel in local storage and reports them to the server. register stores a
 * token, then uploads it. uploadStoredTokens resends every stored non-empty token. unbindUser asks
 * the server to detach a user id. Calls go through PushTokenRegisterService as a TokenApi. On a
 * successful upload, RegisterCallback tells the configured pushChannelListener, if one is set,
 * about the token and channel. Failed uploads and unbinds are logged as NETWORK_ERROR events.
 */
package app.push.token

import app.push.intercept.TechLogger
import app.push.network.response.FeedbackResponse
import app.push.token.network.TokenApi
import com.android.kwai.foundation.network.IRpcService
import com.xyz.library.push.core.XPush
import com.xyz.library.push.core.constants.XPushChannel
import com.xyz.library.push.core.constants.XPushTechLogState
import com.xyz.library.push.core.register.service.PushTokenRegisterService
import com.xyz.library.push.core.util.PushSpManager
import com.xyz.library.push.core.util.XLog

object PushTokenManager {
    private const val TAG = "PushTokenManager"

    fun uploadStoredTokens() {
        XLog.info(TAG, "forceUploadToken() called")
        // Walks every XPushChannel value and skips those whose stored token is empty, so one call
        // may fire several independent uploads.
        for (channel in XPushChannel.values()) {
            val token = PushSpManager.getToken(channel.value)
            if (token.isNotEmpty()) {
                uploadToken(token, channel)
            }
        }
    }

    fun storeToken(pushToken: String, channelId: Int) {
        XLog.info(TAG, "storageToken() called with: channelId = [ $channelId ], pushToken = [ $pushToken ]")
        PushSpManager.saveToken(pushToken, channelId)
    }

    fun register(pushToken: String, pushChannel: XPushChannel) {
        XLog.info(TAG, "register() called with: pushToken = [ $pushToken ], pushChannel = [ $pushChannel ]")
        // The token is saved before the upload, so a failed request leaves it stored for a later
        // uploadStoredTokens call.
        storeToken(pushToken, pushChannel.value)
        uploadToken(pushToken, pushChannel)
    }

    fun uploadToken(token: String, channel: XPushChannel) {
        XLog.info(TAG, "uploadToken() called with: token = [ $token ], channel = [ $channel ]")
        val rpcService: TokenApi = PushTokenRegisterService
        rpcService.upload(token, channel.value, RegisterCallback(token, channel))
    }

    fun unbindUser(currentUserId: Long) {
        XLog.info(TAG, "unbindUserId() called: currentUserId = $currentUserId")
        val rpcService: TokenApi = PushTokenRegisterService
        rpcService.unbind(currentUserId, UnbindCallback())
    }

    class UnbindCallback : IRpcService.CallbackAdapter<FeedbackResponse>() {
        override fun onSuccess(response: FeedbackResponse?) {
            XLog.info(TAG, "onSuccess() called with: var1 = [ $response ]")
        }

        override fun onFailure(exception: Exception, response: FeedbackResponse?) {
            XLog.error(TAG, "onFailure: ", exception)
            TechLogger.logEvent(XPushTechLogState.NETWORK_ERROR, "unbind failed")
        }
    }

    /**
     * Holds the token and channel so the listener can be told which pair the server accepted; the
     * listener is only notified on success.
     */
    class RegisterCallback(val token: String, val channel: XPushChannel) : IRpcService.CallbackAdapter<FeedbackResponse>() {
        override fun onSuccess(response: FeedbackResponse?) {
            XLog.info(TAG, "onSuccess() called with: var1 = [ $response ]")
            XPush.initConfig.pushChannelListener?.registerChannel(token, channel)
        }

        override fun onFailure(exception: Exception, response: FeedbackResponse?) {
            XLog.error(TAG, "onFailure: ", exception)
            TechLogger.logEvent(XPushTechLogState.NETWORK_ERROR, "register failed")
        }
    }

}
