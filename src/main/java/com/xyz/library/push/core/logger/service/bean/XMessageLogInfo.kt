package com.xyz.library.push.core.logger.service.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * channelId is serialized under the key "channel"; messageId defaults to -1L.
 */
@Keep
data class XMessageLogInfo(
    @SerializedName("messageId")
    val messageId: Long = -1L, // 消息Id
    @SerializedName("channel")
    val channelId: Int, // 通道，0-FCM，1-MI
    @SerializedName("messageType")
    val messageType: Int, // 消息类型
    @SerializedName("businessId")
    val businessId: Int, // 业务线
    @SerializedName("serverKey")
    val serverKey: String? = null,
)
