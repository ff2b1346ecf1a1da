/*
 * A notification style that fills the large icon from the message's small image. decorate loads
 * the bitmap through the configured resource provider. It logs an IMAGE_LOAD_FAILED event if
 * loading throws or returns null. setLargeIcon is still called, with null when there is no image
 * or it failed to load.
 */
package app.push.style

import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import app.push.intercept.TechLogger
import app.push.style.base.NotifyStyleBase
import com.xyz.library.push.core.XPush
import com.xyz.library.push.core.constants.XPushTechLogState
import com.xyz.library.push.core.model.bean.XPushMessage
import com.xyz.library.push.core.util.XLog

/**
 * 小图通知
 */
class SmallPictureNotifyStyle : NotifyStyleBase() {
    override fun decorate(
        message: XPushMessage, builder: NotificationCompat.Builder
    ) {
        XLog.info(
            "SmallPictureNotifyStyle",
            "decorate() called with: message = [$message], builder = [$builder]"
        )

        var smallIcon: Bitmap? = null

        if (!message.smallImage.isNullOrEmpty()) {
            // Load errors are caught so a broken image still yields a notification without a large
            // icon; when this throws, both the exception event and the null-icon event below are
            // logged.
            try {
                smallIcon = XPush.initConfig.resourceProvider.loadBitmap(message.smallImage)
            } catch (e: Throwable) {
                XLog.error("SmallPictureNotifyStyle", "decorate: ", e)
                TechLogger.logEvent(
                    XPushTechLogState.IMAGE_LOAD_FAILED, e.message,
                    message
                )
            }

            if (smallIcon == null) {
                TechLogger.logEvent(
                    XPushTechLogState.IMAGE_LOAD_FAILED, "small icon load failed",
                    message
                )
            }
        }
        builder.setLargeIcon(smallIcon)
    }
}
