@file:JvmName("RelatedPhotoServiceKt")

package com.dalrario.kwik.comment.related

import app.net.retrofit.ApiClient
import app.network.RetrofitFactory
import com.dalrario.network.scheduler.RxSchedulers
import com.dalrario.router.RouterType

/**
 * Built once, on first access, by a synchronized lazy; requests go through the io scheduler.
 */
val PhotoApi: RelatedPhotoService by lazy {
    RetrofitFactory
            .buildRetrofit(ApiClient(RouterType.API, RxSchedulers.io))
            .build()
            .create(RelatedPhotoService::class.java)
}
