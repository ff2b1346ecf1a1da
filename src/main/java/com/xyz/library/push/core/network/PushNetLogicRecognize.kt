package com.xyz.library.push.core.network

import android.net.Uri
import com.android.kwai.foundation.network.core.logicrecognize.ILogicRecognize
import com.xyz.library.push.core.network.response.XPushResponse

/**
 * A push server reply counts as a success when it arrived with HTTP 2xx and its result is 1.
 */
class PushNetLogicRecognize : ILogicRecognize<XPushResponse<*>> {
    override fun recognize(requestUri: Uri, data: XPushResponse<*>?, statusCode: Int): Boolean {
        return statusCode in 200..299 && data != null && data.result == 1
    }
}
