/*
 * Fetches an MV template by the id the web page sends and opens the shoot guide's template flow
 * with it. The response is mapped through ResponseMapper, shown with a loading transformer built
 * for the activity, and observed on RxSchedulers.AppSchedulers before the guide starts. No success
 * or error reply goes back to the page on any path.
 */
package com.dalrario.kwik.yodaweb.bridge.function.mv

import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams
import com.dalrario.kwik.util.ToastUtil
import com.dalrario.kwik.yodaweb.R
import com.dalrario.kwik.yodaweb.YodaWebActivity
import com.dalrario.kwik.yodaweb.bridge.function.GsonFunction
import com.xyz.library.inject.module.ModuleManager

import com.app.main.plugin.api.mv.guide.ShootGuideModule
import com.app.main.plugin.api.mv.model.MvTemplateHolder as MVTemplateResponse
import app.ui.loading.LoadingTransformer
import app.main.client.yoda.web.api.service.ApiManager
import app.main.client.yoda.web.bridge.model.params.TemplateParams
import app.network.rx.ResponseMapper
import app.network.scheduler.RxSchedulers
import app.util2.NetworkUtils

import io.reactivex.functions.Consumer

class GoToMakeTemplateFunction(activity: YodaWebActivity) : GsonFunction<TemplateParams>(activity) {
    override fun handleRequest(callbackId: String?, sessionId: String?, params: TemplateParams?, requestId: String?) {
        params?.let {
            it.templateId?.let { templateId ->
                val builder = LoadingTransformer.Builder(activity)
                // When offline, a toast is shown and the non-local return leaves handleRequest
                // before any API call. A null params or templateId also skips the request.
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.error(R.string.network_failed_tip)
                    return
                }
                ApiManager.getService().getMVTemplate(templateId)
                        .map(ResponseMapper<MVTemplateResponse>())
                        .compose(LoadingTransformer(builder))
                        .observeOn(RxSchedulers.AppSchedulers)
                        .subscribe(Consumer { response ->
                            response?.mvTemplate?.let {
                                val passThroughParams = PassThroughParams("web")
                                passThroughParams.mediaType = "video"
                                ModuleManager.getModule(ShootGuideModule::class.java).startTemplate(activity, it, passThroughParams, false)
                            }
                        }, IgnoreErrorConsumer)
            }
        }
    }

    /**
     * Discards every error from the template request, so a failed fetch produces no toast and no
     * reply to the page.
     */
    object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }
}
