/*
 * Pulls pending push messages from the server and passes them into the push pipeline. pull()
 * starts an asynchronous fetch through PushPullService. PullCallback gets the result and hands any
 * non-empty message list to PushProcessor, tagged with the PULL channel. On failure it records a
 * NETWORK_ERROR tech event.
 */
package app.push.pull

import app.push.control.PushProcessor
import app.push.intercept.TechLogger
import app.push.pull.network.PushPullApi
import app.push.pull.response.PullResponse
import com.android.kwai.foundation.network.IRpcService
import com.xyz.library.push.core.constants.XPushChannel
import com.xyz.library.push.core.constants.XPushTechLogState
import com.xyz.library.push.core.pull.service.PushPullService
import com.xyz.library.push.core.util.XLog

object PushPullManager {
    private const val TAG = "PushPullManager"

    fun pull() {
        XLog.info(TAG, "get() called")
        // PushPullService is used through the PushPullApi interface, so this call goes to the GET
        // list endpoint declared there.
        val rpcService: PushPullApi = PushPullService
        rpcService.fetchList(PullCallback())
    }

    class PullCallback : IRpcService.CallbackAdapter<PullResponse>() {
        override fun onSuccess(response: PullResponse?) {
            XLog.info(TAG, "onSuccess() called with: response = [ $response ]")
            val messages = response?.data?.messages
            // A null response, null data or an empty list all stop here, so PushProcessor is never
            // called with nothing to process.
            if (messages.isNullOrEmpty()) {
                XLog.warn(TAG, "onSuccess: pulled messages is empty")
                return
            }
            PushProcessor.onPushReceived(messages, XPushChannel.PULL)
        }

        override fun onFailure(exception: Exception, response: PullResponse?) {
            XLog.error(TAG, "onFailure: ", exception)
            TechLogger.logEvent(XPushTechLogState.NETWORK_ERROR, "pull failed")
        }
    }
}
