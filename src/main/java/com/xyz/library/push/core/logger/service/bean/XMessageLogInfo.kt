package com.xyz.library.push.core.logger.service.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * channelId is serialized under the key "channel"; messageId defaults to -1L.
 */
@Keep
data class XMessageLogInfo(
    @c_2("messageId")
    val messageId: Long = -1L, // 消息Id
    @c_2("channel")
    val channelId: Int, // 通道，0-FCM，1-MI
    @c_2("messageType")
    val messageType: Int, // 消息类型
    @c_2("businessId")
    val businessId: Int, // 业务线
    @c_2("serverKey")
    val serverKey: String? = null,
)
