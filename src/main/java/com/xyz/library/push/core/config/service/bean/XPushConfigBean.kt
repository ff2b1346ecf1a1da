package com.xyz.library.push.core.config.service.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Defaults apply only when a constructor argument is omitted; SerializedName values fix the keys, so renaming
 * a property keeps them. minPushInterval defaults to 5 * 60 = 300.
 */
@Keep
data class XPushConfigBean(
    // 消息总量
    @SerializedName("maxTotalCount")
    val maxTotalCount: Int = 9,

    // 最小推送间隔
    @SerializedName("minPushInterval")
    val minPushInterval: Long = 5 * 60,

    // 消息免打扰时间
    @SerializedName("silenceTimeBegin")
    val silenceTimeBegin: Int = 0,
    @SerializedName("silenceTimeEnd")
    val silenceTimeEnd: Int = 8,

    // 本地消息队列容量
    @SerializedName("localQueueCapacity")
    val localQueueCapacity: Int = 15,

    // 消息兜底区间总量
    @SerializedName("fallbackTotalCount")
    val fallbackTotalCount: Int = 50,

    // 消息兜底区间
    @SerializedName("fallbackRangeCount")
    val fallbackRangeCount: Int = 5

)
