/*
 * Passes a push message along a fixed, ordered list of interceptors and returns the result that
 * the chain produces.
 */
package com.dalrario.kwik.push.xyz

import com.xyz.library.push.core.constants.XPushInterceptResult
import com.xyz.library.push.core.model.bean.XPushMessage
import push.intercept.BadgeInterceptor
import push.intercept.ModuleFilterInterceptor
import push.intercept.NoopInterceptor
import push.intercept.chain.Interceptor
import push.intercept.chain.RealChain

/**
 * 对消息进行统一的业务处理
 */
internal class BusinessHandler {

  private val mInterceptors: ArrayList<Interceptor> by lazy {
    arrayListOf(BadgeInterceptor(), ModuleFilterInterceptor(), NoopInterceptor())
  }

  fun intercept(massage: XPushMessage): XPushInterceptResult {
    // Index 0 starts at the first interceptor, and the lazy list is built once and reused.
    return RealChain(mInterceptors, massage, 0).proceed()
  }

}
