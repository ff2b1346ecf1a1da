package com.xyz.library.push.core.config.service.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Defaults apply only when a constructor argument is omitted; c_2 values fix the keys, so renaming
 * a property keeps them. minPushInterval defaults to 5 * 60 = 300.
 */
@Keep
data class XPushConfigBean(
    // 消息总量
    @c_2("maxTotalCount")
    val maxTotalCount: Int = 9,

    // 最小推送间隔
    @c_2("minPushInterval")
    val minPushInterval: Long = 5 * 60,

    // 消息免打扰时间
    @c_2("silenceTimeBegin")
    val silenceTimeBegin: Int = 0,
    @c_2("silenceTimeEnd")
    val silenceTimeEnd: Int = 8,

    // 本地消息队列容量
    @c_2("localQueueCapacity")
    val localQueueCapacity: Int = 15,

    // 消息兜底区间总量
    @c_2("fallbackTotalCount")
    val fallbackTotalCount: Int = 50,

    // 消息兜底区间
    @c_2("fallbackRangeCount")
    val fallbackRangeCount: Int = 5

)
