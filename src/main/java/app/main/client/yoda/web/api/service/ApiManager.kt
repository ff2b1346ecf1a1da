/*
 * Gives out one shared YodaApiService, built on the API router with its calls on the IO scheduler.
 */
package app.main.client.yoda.web.api.service

import app.net.retrofit.ApiClient
import app.network.RetrofitFactory
import app.network.scheduler.RxSchedulers
import com.dalrario.kwik.yodaweb.bridge.api.YodaApiService
import com.dalrario.router.RouterType

/** The web page bridge's API service. */
object ApiManager {
    /**
     * Kotlin's default lazy builds this once, under a lock, on the first getService call.
     */
    private val yodaApiService: YodaApiService by lazy {
        RetrofitFactory.buildRetrofit(ApiClient(RouterType.API, RxSchedulers.IoScheduler))
            .build().create(YodaApiService::class.java)
    }

    @JvmStatic
    fun getService(): YodaApiService = yodaApiService
}
