/*
 * Receives Firebase Cloud Messaging callbacks and hands them to the push library. A data payload
 * is serialized to JSON with the shared Gson instance, parsed into one push message, and passed to
 * the processor tagged with the Firebase channel. A non-empty new token is broadcast for
 * registration. Empty payloads and parse failures are logged as warnings, exceptions as errors,
 * and the message is then dropped.
 */
package com.xyz.library.push.firebase

import app.push.message.PushMessageManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.xyz.library.push.core.constants.XPushChannel
import com.xyz.library.push.core.processor.XPushProcessorReceiver
import com.xyz.library.push.core.register.XPushRegisterReceiver
import com.xyz.library.push.core.util.XGsonProvider
import com.xyz.library.push.core.util.XLog

/**
 * Description: Firebase 消息接收服务
 */
internal class XFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        XLog.info(TAG, "onMessageReceived() called with: remoteMessage = [ $remoteMessage ]")
        super.onMessageReceived(remoteMessage)

        // 获取推送数据，解析后交给处理器
        val data: Map<String, String>?=remoteMessage.data
        if (data.isNullOrEmpty()) {
            XLog.warn(TAG, "onMessageReceived: payload data is null or empty!")
            return
        }

        // Serialization, parsing and processing share one try, so an Exception from any of them is
        // logged instead of leaving the callback.
        try {
            val jsonString = XGsonProvider.GSON.toJson(data)
            val pushMessage = PushMessageManager.parsePushMessageData2(jsonString)
            if (pushMessage == null) {
                XLog.warn(TAG, "onMessageReceived: pushMessage parse failed")
                return
            }
            // The processor takes a list, so the single message is wrapped in one.
            XPushProcessorReceiver.process(listOf(pushMessage), XPushChannel.FIREBASE.value)
        } catch (e: Exception) {
            XLog.error(TAG, "onMessageReceived: ",e)
        }
    }

    override fun onNewToken(token: String) {
        XLog.info(TAG, "onNewToken() called with: token = [ $token ]")
        super.onNewToken(token)
        if(token.isEmpty()) {
            XLog.info(TAG, "onNewToken: firebase token is null")
            return
        }
        XPushRegisterReceiver.sendRegisterTokenBroadcast(token, XPushChannel.FIREBASE)
    }

    companion object {
        private const val TAG = "XFirebaseMessagingService"
    }
}
