/*
 * Maps XPushChannel to and from its stored Int value; an Int that matches no channel becomes
 * UNKNOWN.
 */
package app.push.message.db

import com.xyz.library.push.core.constants.XPushChannel

class ChannelConverter {

    fun fromValue(value: Int): XPushChannel? {
        XPushChannel.values().forEach {
            if (it.value == value) return it
        }
        return XPushChannel.UNKNOWN
    }

    fun toValue(pushChannel: XPushChannel): Int {
        return pushChannel.value
    }
}
