package com.xyz.library.push.core.network

import com.xyz.library.push.core.util.XLog
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each push request and the code of its reply through XLog (debug builds only add it).
 */
class XPushLogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        XLog.info(TAG, "--> ${request.method()} ${request.url()}")
        val response = chain.proceed(request)
        XLog.info(TAG, "<-- ${response.code()} ${request.url()}")
        return response
    }

    private companion object {
        const val TAG = "XPushNet"
    }
}
