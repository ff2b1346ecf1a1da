package com.xyz.library.push.core.processor

import app.push.control.PushProcessor
import com.xyz.library.push.core.constants.XPushChannel
import com.xyz.library.push.core.model.bean.XPushMessage

/**
 * Where push channels hand their messages in: messages received on a channel (given by its
 * numeric value) go to the processor, and an unlock of the device shows what is still waiting.
 */
object XPushProcessorReceiver {

    fun process(messages: List<XPushMessage>, channelValue: Int) {
        val channel = XPushChannel.values().firstOrNull { it.value == channelValue } ?: XPushChannel.UNKNOWN
        PushProcessor.onPushReceived(messages, channel)
    }

    fun onUserPresent() {
        PushProcessor.tryToShowPushASync()
    }
}
