/*
 * Declares the GET request for push config, under the rest/push/pull/ path with a config sub-path.
 * The callback is marked to run on a worker thread, and the returned ICancelFeature lets the
 * caller cancel the request.
 */
package app.push.config.network

import app.push.config.response.ConfigResponse
import com.android.kwai.foundation.network.IRpcService
import com.android.kwai.foundation.network.ThreadType
import com.android.kwai.foundation.network.core.ICancelFeature
import com.android.kwai.foundation.network.core.annotation.CallThreadType
import com.android.kwai.foundation.network.core.annotation.LogicRecognize
import com.android.kwai.foundation.network.core.annotation.Path
import com.android.kwai.foundation.network.core.annotation.method.Get
import com.xyz.library.push.core.network.PushNetLogicRecognize

@Path("rest/push/pull/")
interface PushConfigApi : IRpcService {

    @Path("config")
    @Get
    @LogicRecognize(PushNetLogicRecognize::class)
    fun fetchConfig(@CallThreadType(ThreadType.WorkThread) callback: IRpcService.CallbackAdapter<ConfigResponse>): ICancelFeature
}
