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
    var id: Long = 0,
    var title: String? = null,
    var fallbackTitle: String? = null,
    var body: String? = null,
    var fallbackBody: String? = null,
    var buttonContent: String? = null,
    var image: String? = null,
    var smallImage: String? = null,
    var uri: String? = null,
    var styleType: Int = 0,
    var skipFrequencyControl: Boolean = false,
    var passive: Boolean = false,
    var expireTime: Long? = null,
    var createTime: Long? = null,
    var messageType: Int = 0,
    var businessId: Int = 0,
    var extra: String? = null,
    var userId: Long = 0,
    var badgeNumber: Int = 0,
    var serverKey: String? = null,
    var pushVersion: Int = 0,
    var channel: XPushChannel = XPushChannel.UNKNOWN,
    var hasShown: Boolean = false,
)
