/*
 * Declares the RPC that uploads push message logs: a POST with a JSON body carrying the messages,
 * an action string and a reason that may be null. The result comes back through the callback, and
 * the returned ICancelFeature is the handle for cancelling the call.
 */
package app.push.feedback

import app.push.network.response.FeedbackResponse
import com.android.kwai.foundation.network.IRpcService
import com.android.kwai.foundation.network.core.ICancelFeature
import com.android.kwai.foundation.network.core.annotation.BodyParameter
import com.android.kwai.foundation.network.core.annotation.LogicRecognize
import com.android.kwai.foundation.network.core.annotation.Path
import com.android.kwai.foundation.network.core.annotation.Serializer
import com.android.kwai.foundation.network.core.annotation.method.Post
import com.android.kwai.foundation.network.core.serializers.JsonSerializer
import com.xyz.library.push.core.logger.service.bean.XMessageLogInfo
import com.xyz.library.push.core.network.PushNetLogicRecognize

/**
 * This path prefix is shared by every method in the interface; uploadLog adds its own log path to
 * it.
 */
@Path("rest/push/feedback/")
interface FeedbackService : IRpcService {

    /**
     * 上传日志
     */
    @LogicRecognize(PushNetLogicRecognize::class)
    @Path("log")
    @Serializer(JsonSerializer::class)
    @Post
    fun uploadLog(
        @BodyParameter("messages") messages: Array<XMessageLogInfo>,
        @BodyParameter("action") action: String,
        @BodyParameter("reason") reason: String?,
        callback: IRpcService.CallbackAdapter<FeedbackResponse>
    ): ICancelFeature
}
