/*
 * Builds the article page's Retrofit service once and shares that one instance.
 */
package app.detail.service

import app.net.retrofit.ApiClient
import app.network.RetrofitFactory
import app.network.scheduler.RxSchedulers
import com.dalrario.kwik.articledetail.api.ArticleDetailService
import com.dalrario.router.RouterType

/** The article page's API service. */
object ArticleDetailServiceHolder {
    /**
     * The service is created on first read, using the API route and the IO scheduler. JvmStatic
     * gives Java callers a static getService().
     */
    @JvmStatic
    val service: ArticleDetailService by lazy {
        RetrofitFactory.buildRetrofit(ApiClient(RouterType.API, RxSchedulers.IoScheduler))
            .build().create(ArticleDetailService::class.java)
    }
}
