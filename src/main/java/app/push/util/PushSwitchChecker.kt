/*
 * Reports whether the app may post notifications, checked through the push library's global
 * context.
 */
package app.push.util

import androidx.core.app.NotificationManagerCompat
import com.xyz.library.push.core.XPush

object PushSwitchChecker {

    fun isPushEnabled(): Boolean {
        return NotificationManagerCompat.from(XPush.globalContext).areNotificationsEnabled()
    }
    
}
