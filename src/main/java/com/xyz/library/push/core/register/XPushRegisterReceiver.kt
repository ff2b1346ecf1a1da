/*
 * Passes push-token work through app-internal broadcasts: the send methods build intents limited
 * to this app's package, and onReceive turns each action into a PushTokenManager call (register,
 * unbind user, upload stored tokens). registerReceiver must run in a process before that process
 * can handle these actions, because a dynamically registered receiver gets only broadcasts sent
 * after it is registered. The companion's registered flag, guarded by a lock, makes sure each
 * process registers at most one receiver instance. A process that registered handles every
 * broadcast sent to the package, including ones sent from another process of the same app.
 */
package com.xyz.library.push.core.register

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.xyz.library.push.core.XPush
import com.xyz.library.push.core.constants.XPushChannel
import com.xyz.library.push.core.constants.XPushTechLogState
import app.push.intercept.TechLogger
import com.xyz.library.push.core.util.XAppInfoUtils
import com.xyz.library.push.core.util.XLog
import app.push.token.PushTokenManager

/**
 * Registered only at runtime by registerReceiver; onReceive runs on the main thread of the
 * registering process.
 */
class XPushRegisterReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        XLog.info(TAG, "onReceive() called with: intent = [ ${intent.action} ]")
        when (intent.action) {
            ACTION_REGISTER_TOKEN -> {
                val token = intent.getStringExtra(EXTRA_PUSH_TOKEN)
                // Drops the request and records a REGISTER_ERROR tech event, because a register
                // broadcast is useless without a token.
                if (token == null) {
                    XLog.error(TAG, "onReceive: push token is null, can not to register")
                    TechLogger.logEvent(XPushTechLogState.REGISTER_ERROR, "token is null")
                    return
                }
                // A missing channel extra falls back to UNKNOWN's value, which the lookup below
                // resolves to a constant with that value, so registration still goes ahead.
                val channelValue = intent.getIntExtra(EXTRA_PUSH_CHANNEL, XPushChannel.UNKNOWN.value)
                // Maps the int back to an enum constant by scanning values(); an int that no
                // constant carries yields null and the broadcast is dropped.
                val channel = XPushChannel.values().firstOrNull { it.value == channelValue }
                if (channel == null) {
                    XLog.error(TAG, "onReceive: push channel is null, can not to register")
                    TechLogger.logEvent(XPushTechLogState.REGISTER_ERROR, "channel is null")
                    return
                }
                PushTokenManager.register(token, channel)
            }

            ACTION_UNBIND_USER_ID -> {
                // A missing user-id extra reaches unbindUser as -1.
                val userId = intent.getLongExtra(EXTRA_PUSH_USER_ID, -1L)
                PushTokenManager.unbindUser(userId)
            }

            ACTION_UPLOAD_TOKEN -> {
                PushTokenManager.uploadStoredTokens()
            }

            else -> {
                // Any other action, including a null one, is only logged.
                XLog.error(TAG, "onReceive: action is null or empty")
            }
        }
    }

    /**
     * Action and extra names are shared by the senders and the receiver, so a change must keep
     * both sides in step.
     */
    companion object {
        private const val TAG = "PushTokenReceiver"
        private const val ACTION_REGISTER_TOKEN = "com.kwai.xyz.intent.action.REGISTER_TOKEN"
        private const val ACTION_UNBIND_USER_ID = "com.kwai.xyz.intent.action.UNBIND_USER_ID"
        private const val ACTION_UPLOAD_TOKEN = "com.kwai.xyz.intent.action.UPLOAD_TOKEN"
        private const val EXTRA_PUSH_TOKEN = "com.kwai.xyz.intent.extra.PUSH_TOKEN"
        private const val EXTRA_PUSH_CHANNEL = "com.kwai.xyz.intent.extra.PUSH_CHANNEL"
        private const val EXTRA_PUSH_USER_ID = "com.kwai.xyz.intent.extra.PUSH_USER_ID"

        /**
         * 发送token注册广播
         */
        @Volatile
        private var registered = false

        /**
         * Listens for the token broadcasts in this process (once), then asks for the stored tokens
         * to be uploaded for the current user.
         */
        fun registerReceiver() {
            XLog.info(TAG, "registerReceiver() called")
            // Locks the companion so the check of registered and its update happen together, and
            // two threads cannot both register a receiver.
            synchronized(this) {
                if (!registered) {
                    val filter = IntentFilter().apply {
                        addAction(ACTION_REGISTER_TOKEN)
                        addAction(ACTION_UNBIND_USER_ID)
                        addAction(ACTION_UPLOAD_TOKEN)
                    }
                    // From API 33 the RECEIVER_NOT_EXPORTED flag keeps other apps from reaching
                    // the receiver; older releases lack that overload.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        XPush.globalContext.registerReceiver(
                            XPushRegisterReceiver(),
                            filter,
                            Context.RECEIVER_NOT_EXPORTED
                        )
                    } else {
                        XPush.globalContext.registerReceiver(XPushRegisterReceiver(), filter)
                    }
                    // Set only after registering succeeds, so an exception from registerReceiver
                    // leaves the flag false and a later call tries again.
                    registered = true
                }
            }
            // Sent on every call, even when already registered, so each call triggers an upload of
            // the stored tokens.
            sendUploadTokenBroadcast()
        }

        fun sendRegisterTokenBroadcast(pushToken: String, channel: XPushChannel) {
            XLog.info(
                TAG,
                "sendRegisterTokenBroadcast() called with: pushToken = [ $pushToken ], channel = [ $channel ]"
            )
            // Only an empty token is rejected here; the receiver also rejects a null token.
            if (pushToken.isEmpty()) {
                XLog.error(TAG, "sendRegisterTokenBroadcast: token is null")
                return
            }
            val intent = Intent(ACTION_REGISTER_TOKEN).apply {
                // Naming the package limits delivery to this app's own receivers.
                setPackage(XAppInfoUtils.packageName)
                putExtra(EXTRA_PUSH_CHANNEL, channel.value)
                putExtra(EXTRA_PUSH_TOKEN, pushToken)
            }
            // Delivery is asynchronous; the token is registered later in onReceive, not before
            // this returns.
            XPush.globalContext.sendBroadcast(intent)
        }

        /**
         * 发送解绑用户Id广播
         */
        fun sendUnbindUserIdBroadcast(currentUserId: Long) {
            XLog.info(TAG, "sendUnbindUserIdBroadcast() called: currentUserId = $currentUserId")
            val intent = Intent(ACTION_UNBIND_USER_ID).apply {
                setPackage(XAppInfoUtils.packageName)
                putExtra(EXTRA_PUSH_USER_ID, currentUserId)
            }
            XPush.globalContext.sendBroadcast(intent)
        }

        /**
         * 发送上传token广播
         */
        fun sendUploadTokenBroadcast() {
            XLog.info(TAG, "sendUploadTokenBroadcast() called")
            val intent = Intent(ACTION_UPLOAD_TOKEN).apply {
                setPackage(XAppInfoUtils.packageName)
            }
            XPush.globalContext.sendBroadcast(intent)
        }
    }
}
