/*
 * Holds one shared, lazily created client for the related-photo endpoint, reachable from Java
 * under the RelatedPhotoServiceKt class name.
 */
@file:JvmName("RelatedPhotoServiceKt")

package com.dalrario.kwik.comment.related

import app.net.retrofit.ApiClient
import app.network.RetrofitFactory
import app.network.scheduler.RxSchedulers
import com.dalrario.router.RouterType

/**
 * Built on first read only, then reused.
 */
val PhotoApi: RelatedPhotoService by lazy {
    RetrofitFactory
            .buildRetrofit(ApiClient(RouterType.API, RxSchedulers.IoScheduler))
            .build()
            .create(RelatedPhotoService::class.java)
}
