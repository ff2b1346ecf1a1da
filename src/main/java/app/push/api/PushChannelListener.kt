/*
 * Callback through which a channel id is registered together with its push channel.
 */
package app.push.api

import com.xyz.library.push.core.constants.XPushChannel

interface PushChannelListener {
    fun registerChannel(channelId: String, pushChannel: XPushChannel)
}
