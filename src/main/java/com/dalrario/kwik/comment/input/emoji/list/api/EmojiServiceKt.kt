/*
 * Exposes one lazily built EmojiService instance, so the Retrofit client is created on first use
 * and shared by every later caller.
 */
@file:JvmName("EmojiServiceKt")

package com.dalrario.kwik.comment.input.emoji.list.api

import app.net.retrofit.ApiClient
import app.network.RetrofitFactory
import app.network.scheduler.RxSchedulers
import com.dalrario.router.RouterType

val EmojiApi: EmojiService by lazy {
    RetrofitFactory
            .buildRetrofit(ApiClient(RouterType.API, RxSchedulers.IoScheduler))
            .build()
            .create(EmojiService::class.java)
}
