/*
 * Possible verdicts on whether to intercept a push message.
 */
package com.xyz.library.push.core.constants

enum class XPushInterceptResult {
    // 不拦截
    DO_NOT_INTERCEPT,

    // 拦截并丢弃
    INTERCEPT_AND_STOP,

    // 拦截而不丢弃，由业务方展示
    INTERCEPT_AND_SHOW_BY_BUSINESS,

}
