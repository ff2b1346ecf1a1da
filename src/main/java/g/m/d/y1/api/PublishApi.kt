/*
 * Exposes one shared PublishHttpService built on the API router with the IO scheduler; the nested
 * holder builds it on first access, and later reads return the same instance.
 */
package g.m.d.y1.api

import com.dalrario.kwik.publish.api.PublishHttpService
import com.dalrario.router.RouterType
import app.net.retrofit.ApiClient
import app.network.RetrofitFactory
import app.network.scheduler.RxSchedulers

object PublishApi {
    val service: PublishHttpService
        get() = HttpHolder.INSTANCE

    object HttpHolder {
        val INSTANCE: PublishHttpService = RetrofitFactory.buildRetrofit(ApiClient(RouterType.API, RxSchedulers.IoScheduler))
            .build()
            .create(PublishHttpService::class.java)
    }
}
