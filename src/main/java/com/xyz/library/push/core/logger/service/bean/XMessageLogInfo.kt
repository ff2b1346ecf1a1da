package com.xyz.library.push.core.logger.service.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One message in a log upload to the push server: which message, on which channel, its type and
 * business, and the server's key for it.
 */
@Keep
data class XMessageLogInfo(
    @SerializedName("messageId") val messageId: Long,
    @SerializedName("channel") val channel: Int,
    @SerializedName("messageType") val messageType: Int,
    @SerializedName("businessId") val businessId: Int,
    @SerializedName("serverKey") val serverKey: String?,
)
