/*
 * Declares the pull endpoint for the network library. The method path sits under the interface
 * path rest/push/pull/ and is fetched with GET. The result goes to a callback annotated to run on
 * a work thread. The returned ICancelFeature lets the caller cancel the request.
 */
package app.push.pull.network

import app.push.pull.response.PullResponse
import com.android.kwai.foundation.network.IRpcService
import com.android.kwai.foundation.network.ThreadType
import com.android.kwai.foundation.network.core.ICancelFeature
import com.android.kwai.foundation.network.core.annotation.CallThreadType
import com.android.kwai.foundation.network.core.annotation.LogicRecognize
import com.android.kwai.foundation.network.core.annotation.Path
import com.android.kwai.foundation.network.core.annotation.method.Get
import com.xyz.library.push.core.network.PushNetLogicRecognize

@Path("rest/push/pull/")
interface PushPullApi : IRpcService {
    /**
     * Responses for this call are checked by PushNetLogicRecognize, as named by the annotation.
     */
    @LogicRecognize(PushNetLogicRecognize::class)
    @Path("list")
    @Get
    fun fetchList(
        @CallThreadType(value = ThreadType.WorkThread)
        callback: IRpcService.CallbackAdapter<PullResponse>
    ): ICancelFeature
}
