/*
 * String codes for technical failures in push handling, such as database, network, image loading,
 * parsing and registration errors.
 */
package com.xyz.library.push.core.constants

/**
 * Every state string is PUSH_TECH_ plus the constant name.
 */
enum class XPushTechLogState(val state: String) {
    // 数据库异常
    DB_ERROR("PUSH_TECH_DB_ERROR"),

    // 接口请求异常
    NETWORK_ERROR("PUSH_TECH_NETWORK_ERROR"),

    // 小米注册失败
    MI_INIT_FAILED("PUSH_TECH_MI_INIT_FAILED"),

    // 小米无通知权限
    MI_NO_PERMISSION("PUSH_TECH_MI_NO_PERMISSION"),

    // 图片加载失败
    IMAGE_LOAD_FAILED("PUSH_TECH_IMAGE_LOAD_FAILED"),

    // 消息体解析异常
    MESSAGE_PARSE_FAILED("PUSH_TECH_MESSAGE_PARSE_FAILED"),

    // 注册异常
    REGISTER_ERROR("PUSH_TECH_REGISTER_ERROR")
}
