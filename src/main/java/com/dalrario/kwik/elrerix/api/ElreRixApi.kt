/*
 * Builds one Retrofit implementation of ElreRixHttpService on first access, using the API router
 * and the IO scheduler, and hands out that same instance through service.
 */
package com.dalrario.kwik.elrerix.api

import app.net.retrofit.ApiClient
import app.network.RetrofitFactory
import app.network.scheduler.RxSchedulers
import com.dalrario.router.RouterType

object ElreRixApi {

    private val mElreRixHttpService: ElreRixHttpService by lazy {
        RetrofitFactory.buildRetrofit(ApiClient(RouterType.API, RxSchedulers.IoScheduler)).build().create(ElreRixHttpService::class.java)
    }

    @JvmStatic
    val service
        get() = mElreRixHttpService
}
