/*
 * Declares the two token endpoints, both POST under rest/push/token/. upload sends the token
 * string and the channel's numeric value as body fields. unbind sends a userId. Each passes its
 * result to a callback annotated to run on a work thread and returns an ICancelFeature for
 * cancelling.
 */
package app.push.token.network

import app.push.network.response.FeedbackResponse
import com.android.kwai.foundation.network.IRpcService
import com.android.kwai.foundation.network.ThreadType
import com.android.kwai.foundation.network.core.ICancelFeature
import com.android.kwai.foundation.network.core.annotation.BodyParameter
import com.android.kwai.foundation.network.core.annotation.CallThreadType
import com.android.kwai.foundation.network.core.annotation.LogicRecognize
import com.android.kwai.foundation.network.core.annotation.Path
import com.android.kwai.foundation.network.core.annotation.method.Post
import com.xyz.library.push.core.network.PushNetLogicRecognize

@Path("rest/push/token/")
interface TokenApi : IRpcService {
    /**
     * Responses for both methods are checked by PushNetLogicRecognize, the same recognizer the
     * pull endpoint uses.
     */
    @LogicRecognize(PushNetLogicRecognize::class)
    @Path("upload")
    @Post
    fun upload(
        @BodyParameter("token")
        token: String,
        @BodyParameter("channel")
        channel: Int,
        @CallThreadType(value = ThreadType.WorkThread)
        callback: IRpcService.CallbackAdapter<FeedbackResponse>
    ): ICancelFeature

    @LogicRecognize(PushNetLogicRecognize::class)
    @Path("unbind")
    @Post
    fun unbind(
        @BodyParameter("userId")
        userId: Long,
        @CallThreadType(value = ThreadType.WorkThread)
        callback: IRpcService.CallbackAdapter<FeedbackResponse>
    ): ICancelFeature

}
