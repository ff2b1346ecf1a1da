/*
 * Builds RPC service instances and registers global HTTP interceptors. createService builds a new
 * RpcClient, bound to the global context, on each call. initInterceptors always adds the header
 * interceptor, and adds the logging interceptor only when the init config has isDebug set.
 */
package app.push.network

import com.android.kwai.foundation.network.IRpcService
import com.android.kwai.foundation.network.clientfactory.AbsKwaiOkHttpClientFactory
import com.xyz.library.push.core.XPush
import com.xyz.library.push.core.network.PushHeaderInterceptor
import com.xyz.library.push.core.network.XPushLogInterceptor
import com.android.kwai.foundation.network.RpcClient

/**
 * 网络请求管理类
 */
object NetworkManager {

    fun <T : IRpcService> createService(serviceClass: Class<T>): T {
        val builder = XPush.initConfig
        val baseUrl = builder.appVersion
        return RpcClient.newBuilder()
            .with(XPush.globalContext)
            .host(baseUrl)
            .rpcService(serviceClass)
            .build()
    }

    /**
     * 初始化拦截器
     */
    fun initInterceptors() {
        //header拦截器
        AbsKwaiOkHttpClientFactory.addGlobalInterceptor(PushHeaderInterceptor())
        //日志拦截器
        if (XPush.initConfig.isDebug) {
            AbsKwaiOkHttpClientFactory.addGlobalInterceptor(XPushLogInterceptor())
        }
    }


}
