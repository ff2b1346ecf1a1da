/*
 * States a push message can reach, each with the string code it is reported under.
 */
package com.xyz.library.push.core.constants

/**
 * Each state string is PUSH_ plus the constant name, except NO_PERMISSION, which carries
 * PUSH_AUTH_NOTIFIED.
 */
enum class PushMessageState(val state: String) {
    // 无效消息
    INVALID("PUSH_INVALID"),
    
    // 已收到消息
    RECEIVED("PUSH_RECEIVED"),
    
    // 重复消息
    DUPLICATED("PUSH_DUPLICATED"),

    // 等待展示
    WAIT_SHOW("PUSH_WAIT_SHOW"),
    
    // 消息过期
    EXPIRED("PUSH_EXPIRED"),
    
    // 消息溢出
    OVERFLOW("PUSH_OVERFLOW"),

    // 账号未登录
    NOT_LOGIN("PUSH_NOT_LOGIN"),

    // 兜底控量
    FALLBACK_CONTROL("PUSH_FALLBACK_CONTROL"),
    
    // 频率控制
    FREQ_CONTROL("PUSH_FREQ_CONTROL"),

    // 消息被拦截
    INTERCEPTED_AND_STOP("PUSH_INTERCEPTED_AND_STOP"),

    // 消息被拦截，但指定由业务方展示
    INTERCEPTED_AND_SHOW_BY_BUSINESS("PUSH_INTERCEPTED_AND_SHOW_BY_BUSINESS"),
    
    // 无通知权限
    NO_PERMISSION("PUSH_AUTH_NOTIFIED"),

    // 已展示
    NOTIFIED("PUSH_NOTIFIED"),
    
    // 已点击
    CLICKED("PUSH_CLICKED"),

    // 异常
    ERROR("PUSH_ERROR")
}
