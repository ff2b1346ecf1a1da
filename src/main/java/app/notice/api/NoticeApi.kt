/*
 * Gives callers one shared HTTP service for notice requests, built through the app's Retrofit
 * factory with an API-routed client on the IO scheduler.
 */
package app.notice.api

import app.net.retrofit.ApiClient
import app.network.RetrofitFactory
import app.network.scheduler.RxSchedulers
import com.dalrario.router.RouterType
import com.kwai.xyz.notice.api.NoticeHttpService

object NoticeApi {
    fun http(): NoticeHttpService {
        return HttpHolder.service
    }

    /**
     * The service is created on first access of this nested object, so the first http() call
     * builds it and later calls reuse that instance.
     */
    private object HttpHolder {
        val service = RetrofitFactory.buildRetrofit(ApiClient(RouterType.API, RxSchedulers.IoScheduler))
                .build()
                .create(NoticeHttpService::class.java)
    }
}
