package com.xyz.library.push.core.model.bean

import androidx.annotation.Keep
import com.xyz.library.push.core.constants.XPushChannel

/**
 * One push message, as the push server sends it (Gson) and as the push_message table keeps it
 * (XPushDatabase_Impl, PushMessageDaoImpl: the constructor takes the columns in table order).
 * pushVersion 0 or less marks a corrupt message; expireTime and createTime are milliseconds, null
 * when unknown. channel and hasShown are set on receipt and when the message is shown.
 */
@Keep
data class XPushMessage(
    val id: Long = 0,
    val title: String? = null,
    val fallbackTitle: String? = null,
    val body: String? = null,
    val fallbackBody: String? = null,
    val buttonContent: String? = null,
    val image: String? = null,
    val smallImage: String? = null,
    val uri: String? = null,
    val styleType: Int = 0,
    val skipFrequencyControl: Boolean = false,
    val passive: Boolean = false,
    val expireTime: Long? = null,
    val createTime: Long? = null,
    val messageType: Int = 0,
    val businessId: Int = 0,
    val extra: String? = null,
    val userId: Long = 0,
    val badgeNumber: Int = 0,
    val serverKey: String? = null,
    val pushVersion: Int = 0,
    var channel: XPushChannel = XPushChannel.UNKNOWN,
    var hasShown: Boolean = false,
)
