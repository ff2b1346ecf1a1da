/*
 * A notification style that uses the configured notificationIcon resource, decoded from the global
 * context's resources, as the large icon. It adds nothing else to the builder that
 * NotifyStyleBase.create prepared.
 */
package app.push.style

import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import app.push.style.base.NotifyStyleBase
import com.xyz.library.push.core.XPush
import com.xyz.library.push.core.model.bean.XPushMessage
import com.xyz.library.push.core.util.XLog

/**
 * 系统风格 通知
 */
class SystemNotifyStyle : NotifyStyleBase() {
    override fun decorate(
        message: XPushMessage, builder: NotificationCompat.Builder
    ) {
        XLog.info(
            "SystemNotifyStyle",
            "decorate() called with: message = [$message], builder = [$builder]"
        )
        // BitmapFactory.decodeResource returns null when the resource can't be decoded, which
        // leaves the notification without a large icon.
        builder.setLargeIcon(
            BitmapFactory.decodeResource(
                XPush.globalContext.resources,
                XPush.initConfig.notificationIcon
            )
        )
    }
}
