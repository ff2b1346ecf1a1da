/*
 * Describes what the host app supplies to the push code. Implementers must provide every member
 * except isPushEnabled, which defaults to false, and pushChannelListener, which defaults to null.
 */
package app.push.api

import android.app.Activity
import java.util.Locale

interface PushHost {

    val appKey: String
    val appVersion: String
    val appVersionCode: Int
    val locale: Locale
    val resourceProvider: PushResources
    val userId: Long
    val userName: String
    val notificationIcon: Int
    val isPushEnabled: Boolean
        get() = false

    /** Debug build: push requests are logged. */
    val isDebug: Boolean
    val isLogEnabled: Boolean
    val isDebugPush: Boolean
    val pushProcessType: Int
    val maxRetryCount: Int
    val pushChannelListener: PushChannelListener?
        get() = null

    fun shouldSkipActivity(activityClass: Class<out Activity>): Boolean
}
