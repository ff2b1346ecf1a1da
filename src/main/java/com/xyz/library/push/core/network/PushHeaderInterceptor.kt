package com.xyz.library.push.core.network

import com.xyz.library.push.core.XPush
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds to every push request who is asking: the app key, app version code, user id and language
 * from the host's PushHost.
 */
class PushHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val host = XPush.initConfig
        val request = chain.request().newBuilder()
            .header("X-Push-App-Key", host.appKey)
            .header("X-Push-App-Version-Code", host.appVersionCode.toString())
            .header("X-Push-User-Id", host.userId.toString())
            .header("Accept-Language", host.locale.toLanguageTag())
            .build()
        return chain.proceed(request)
    }
}
