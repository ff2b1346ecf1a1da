/*
 * Builds the shared part of a push notification and lets each subclass add its own look. create
 * makes a PendingIntent keyed by the message id. It fills the ticker, title and text after
 * replacing user-name wildcards, with fallbacks. It then calls the abstract decorate hook and
 * returns the request code with the builder, which is not yet built.
 */
package app.push.style.base

import android.app.PendingIntent
import android.content.Intent
import android.util.Pair
import androidx.core.app.NotificationCompat
import com.xyz.library.push.core.XPush
import com.xyz.library.push.core.model.bean.XPushMessage
import com.xyz.library.push.core.util.XLog
import app.push.wildcard.PushWildcardReplacer

abstract class NotifyStyleBase {
    /**
     * 通知构建
     */
    open fun create(
        message: XPushMessage, intent: Intent
    ): Pair<Int, NotificationCompat.Builder> {
        XLog.info(
            "PushNotification",
            "create() called with: message = [ $message ], intent = [ $intent ]"
        )
        val context = XPush.globalContext
        // Equal ids give equal hashes, so with FLAG_UPDATE_CURRENT a repeat of the same message
        // and intent updates the earlier PendingIntent's extras instead of adding one; distinct
        // ids can still collide on hash.
        val requestCode = message.id.hashCode()
        val pendingIntent = PendingIntent.getActivity(
            context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT
        )

        // The channel id is looked up by resourceProvider.getString with messageType, so
        // messageType selects which notification channel is used.
        val builder = NotificationCompat.Builder(
            context,
            XPush.initConfig.resourceProvider.getString(message.messageType)
        )

        // 简单属性配置
        builder.setContentIntent(pendingIntent)
        builder.setAutoCancel(true)
        builder.setSmallIcon(XPush.initConfig.pushProcessType)
        builder.setTicker(PushWildcardReplacer.replaceUserName(
            message.title,
            message.fallbackTitle
        ))
        builder.setPriority(NotificationCompat.PRIORITY_MAX)
        builder.setCategory(NotificationCompat.CATEGORY_MESSAGE)
        builder.setContentTitle(PushWildcardReplacer.replaceUserName(
            message.title,
            message.fallbackTitle
        ))
        builder.setContentText(PushWildcardReplacer.replaceUserName(
            message.body,
            message.fallbackBody
        ))
        builder.setVibrate(longArrayOf())

        // builder 属性设置
        try {
            // Errors thrown by a subclass's decorate are caught and logged, so create still
            // returns the builder with the base settings above.
            decorate(message, builder)
        } catch (e: Throwable) {
            XLog.error("PushNotification", "create: ", e)
        }
        return Pair(requestCode, builder)
    }

    /**
     * 不同类型的通知设置
     *
     * @param message 待展示的消息
     * @param builder 指定通知结构配置
     */
    abstract fun decorate(
        message: XPushMessage, builder: NotificationCompat.Builder
    )
}
