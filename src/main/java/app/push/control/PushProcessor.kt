/*
 * Receives batches of push messages, screens them, stores them and decides which ones appear as
 * notifications. onPushReceived separates corrupt messages, stamps the channel, logs the batch and
 * hands the valid messages to process2 on a background task. process2 drops ids that are already
 * stored, inserts the rest and shows the messages that bypass waiting; otherwise it calls
 * tryToShowPushSync2, which pulls stored messages one at a time through showPush2. showPush2
 * applies fallback, frequency, login and business checks before it builds the intent and the
 * notification. The entry points marked @Synchronized share this object's lock and call each other
 * re-entrantly.
 */
package app.push.control

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.util.Pair
import app.push.intercept.PushMessageLogger
import app.push.intercept.TechLogger
import app.push.message.PushMessageManager
import app.push.style.base.NotifyStyleBase
import app.push.style.SmallPictureNotifyStyle
import app.push.style.SystemNotifyStyle
import app.push.util.PushSwitchChecker
import util.task.TaskExecutor
import com.xyz.library.push.core.XPush
import com.xyz.library.push.core.constants.PushErrorType
import com.xyz.library.push.core.constants.XPushChannel
import com.xyz.library.push.core.constants.XPushInterceptResult
import com.xyz.library.push.core.constants.XPushTechLogState
import com.xyz.library.push.core.model.bean.XPushMessage
import com.xyz.library.push.core.model.dao.getPushDatabase
import com.xyz.library.push.core.util.PushSpManager
import com.xyz.library.push.core.util.XLog
import androidx.core.app.NotificationCompat
import me.leolin.shortcutbadger.ShortcutBadger

internal object PushProcessor {

    private const val TAG = "XPushProcessor"

    /**
     * Copies the message's identity fields onto the intent under fixed keys, so the receiver of
     * the tap can tell which message and channel it came from; the channel is stored as its value,
     * not as the enum.
     */
    fun putMessageExtras(pushMessage: XPushMessage, intent: Intent) {
        intent.putExtra("xyz_push_message_id", pushMessage.id)
        intent.putExtra("xyz_push_channel", pushMessage.channel.value)
        intent.putExtra("xyz_push_server_key", pushMessage.serverKey)
        intent.putExtra("xyz_push_message_type_key", pushMessage.messageType)
        intent.putExtra("xyz_push_business_id_key", pushMessage.businessId)
    }

    /**
     * 构建跳转intent
     */
    private fun buildIntent2(pushMessage: XPushMessage): Intent {
        XLog.info(TAG, "buildIntent() called with: message = [ $pushMessage ]")
        // A null uri is passed as an empty string, so the resource provider always gets a non-null
        // argument; the extras are then added to whatever intent it returns.
        val gotoIntent = XPush.initConfig.resourceProvider.createIntent(pushMessage.uri ?: "")
        putMessageExtras(pushMessage, gotoIntent)
        return gotoIntent
    }

    /**
     * 构造notify依赖的builder
     */
    private fun createNotifyBuilder2(
        pushMessage: XPushMessage,
        gotoIntent: Intent
    ): Pair<Int, NotificationCompat.Builder> {
        XLog.info(
            TAG,
            "createNotifyBuilder() called with: message = [ $pushMessage ], intent = [ $gotoIntent ]"
        )
        val notifyStyle: NotifyStyleBase
        // Only styleType 1 selects the small-picture style; every other value, including 0, uses
        // the system style. The chosen style's create returns the notification id paired with its
        // builder.
        if (pushMessage.styleType != 1) {
            notifyStyle = SystemNotifyStyle()
        } else {
            notifyStyle = SmallPictureNotifyStyle()
        }
        return notifyStyle.create(pushMessage, gotoIntent)
    }

    /**
     * 接收到推送消息
     */
    fun onPushReceived(messageList: List<XPushMessage>, channel: XPushChannel) {
        XLog.info("XPushProcessor", "onPushReceived() called with: messageList = [ $messageList ], channel = [ $channel ]")
        // An empty batch returns before anything is logged or scheduled.
        if (messageList.isEmpty()) {
            XLog.warn(TAG, "onPushReceived: messageList is empty")
            return
        }
        // 过滤出错的推送
        val corruptMsgList = ArrayList<XPushMessage>(messageList.size)
        val validMsgList = ArrayList<XPushMessage>(messageList.size)
        // A pushVersion of zero or below marks a message as corrupt. For example, versions 0, 1
        // and 3 give one corrupt and two valid messages. Corrupt messages are only logged and
        // never reach process2 or the database.
        messageList.forEach { pushMessage ->
            if (pushMessage.pushVersion <= 0) {
                // 异常推送
                XLog.warn(TAG, "onPushReceived: invalid message: " + pushMessage.id)
                corruptMsgList.add(pushMessage)
            } else {
                validMsgList.add(pushMessage)
            }
        }
        // 设置渠道
        validMsgList.forEach { message ->
            message.hasShown = false
            message.channel = channel
        }
        // 推送日志
        if (validMsgList.isNotEmpty()) {
            PushMessageLogger.notifyReceived(validMsgList)
        }
        if (corruptMsgList.isNotEmpty()) {
            PushMessageLogger.notifyInvalid(corruptMsgList)
        }
        // 异步处理
        TaskExecutor.execute {
            process2(validMsgList, channel)
        }
    }

    // sync
    @Synchronized
    fun process2(messageList: List<XPushMessage>, channel: XPushChannel) {
        XLog.info(TAG, "process() called with: messageList = [ $messageList ], channel = [ $channel ]")
        var localMessageIds: List<Long>
        // If the id query fails, the list is treated as empty, so every incoming message counts as
        // new and is inserted; the failure is reported as a database tech event.
        try {
            localMessageIds = getPushDatabase().pushMessageDao.allMessageIds
        } catch (e: Exception) {
            XLog.error(TAG, "process: query all message ids failed", e)
            TechLogger.logEvent(XPushTechLogState.DB_ERROR, "query all message ids failed")
            localMessageIds = ArrayList()
        }
        XLog.info(TAG, "process: localMessageIds = $localMessageIds")

        // 待处理的队列
        val duplicatedMessages = ArrayList<XPushMessage>(messageList.size)
        val waitShowMessages = ArrayList<XPushMessage>(messageList.size)
        val directMessages = ArrayList<XPushMessage>(messageList.size)

        // 过滤新的消息 和 重复的消息
        val newMessages = messageList.filter {
            // contains is true for already-stored ids; apply collects those into
            // duplicatedMessages, and not() keeps only unseen ones. For example, stored ids [5, 7]
            // with incoming 5 and 9 leave 9 as new and 5 as duplicated.
            localMessageIds.contains(it.id).apply {
                // 处理重复的消息
                if (this) {
                    duplicatedMessages.add(it)
                }
            }.not()
        }

        // 过滤需要展示的消息 和 无需展示的消息
        newMessages.forEach {
            // A message goes straight to display only when it is not passive and skips frequency
            // control, and it is flagged hasShown before insert. Every other new message is stored
            // to wait for a later show attempt.
            if (it.passive || it.skipFrequencyControl.not()) {
                waitShowMessages.add(it)
            } else {
                it.hasShown = true
                directMessages.add(it)
            }
        }

        // 入库
        try {
            XLog.info(TAG, "process: insert messages: $newMessages")
            // The insert runs before display, so rows exist when showPush2 updates them or when
            // the drain reads the next one. An insert failure is logged per message, and
            // processing continues.
            getPushDatabase().pushMessageDao.insertMessages(newMessages)
        } catch (e: Exception) {
            XLog.error(TAG, "process: insert messages failed", e)
            PushMessageLogger.notifyErrors(newMessages, PushErrorType.INSERT_FAILED)
        }

        // 入库之后清理失效的消息
        PushMessageManager.clearInvalidMessages2()

        // 处理重复消息
        if (duplicatedMessages.isNotEmpty()) {
            XLog.info(TAG, "process: duplicatedMessages = $duplicatedMessages")
            PushMessageLogger.notifyDuplicated(duplicatedMessages)
        }

        // 处理需要等待展示的消息
        if (waitShowMessages.isNotEmpty()) {
            XLog.info(TAG, "process: waitShowMessages = $waitShowMessages")
            PushMessageLogger.notifyWaitShow(waitShowMessages)
        }

        // 展示无需被过滤策略拦截的消息
        XLog.info(TAG, "process: directMessages = $directMessages")
        var isTryShow = false
        val expiredMessages = ArrayList<XPushMessage>()
        directMessages.forEach {
            // A direct message whose expireTime has passed is not shown: expireTime 1000 with a
            // current time of 1500 counts as expired. A null expireTime never expires here.
            if (it.expireTime != null && System.currentTimeMillis() > it.expireTime!!) {
                // 处理消息过期
                expiredMessages.add(it)
            } else {
                showPush2(it)
                // isTryShow becomes true once any direct message reaches showPush2, whatever that
                // call returns.
                isTryShow = true
            }
        }

        // 消息过期
        if (expiredMessages.isNotEmpty()) {
            XLog.info(TAG, "process: directExpiredMessages = $expiredMessages")
            PushMessageLogger.notifyExpired(expiredMessages)
        }

        // 前面没有强制展示消息 则尝试从数据库中读取消息
        if (isTryShow.not()) {
            // When no direct message was attempted, the stored queue is drained instead. This
            // nested call re-enters the same object lock, which JVM monitors allow.
            tryToShowPushSync2()
        }
    }

    // 设置消息已展示
    private fun setMessageShown2(message: XPushMessage) {
        XLog.info(TAG, "setMessageShown() called with: message = [ $message ]")
        // The in-memory flag is set first, so it holds even if the database update fails; that
        // failure is only logged as a tech event.
        message.hasShown = true
        try {
            getPushDatabase().pushMessageDao.updateMessage(message)
        } catch (e: Exception) {
            XLog.error(TAG, "setMessageShown: ", e)
            TechLogger.logEvent(XPushTechLogState.DB_ERROR, "update message failed", message)
        }
    }

    // 展示通知
    private fun showNotification2(
        message: XPushMessage,
        notifyPair: Pair<Int, NotificationCompat.Builder>
    ): Boolean {
        XLog.info(
            TAG,
            "showNotification() called with: message = [ $message ], notifyPair = [ $notifyPair ]"
        )
        // When pushes are disabled, the method returns false without touching hasShown or any
        // frequency counters.
        if (PushSwitchChecker.isPushEnabled().not()) {
            XLog.warn(TAG, "showNotification: No permission to notify")
            PushMessageLogger.notifyNoPermission(message)
            return false
        }

        // as? yields null instead of throwing when the service is missing or has another type.
        val notificationService =
            XPush.globalContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        if (notificationService == null) {
            XLog.warn(TAG, "showNotification: the instance of NotificationManager is null!")
            PushMessageLogger.notifyError(message, PushErrorType.NOTIFICATION_SERVICE)
            return false
        }

        // notify is posted to the main handler, so this method returns before the notification
        // appears. An exception there is reported to the message logger but does not change the
        // true result.
        XPush.mainHandler.post {
            try {
                notificationService.notify(notifyPair.first, notifyPair.second.build())
            } catch (e: Exception) {
                PushMessageLogger.notifyError(message, PushErrorType.EXCEPTION, e.message)
            }
        }

        XLog.info(TAG, "processNotification: message has been notified")
        // 桌面角标
        if (XPush.initConfig.isDebugPush) {
            ShortcutBadger.applyCount(XPush.globalContext, message.badgeNumber)
            PushSpManager.ketShotBadagerNum = message.badgeNumber
        }

        // 展示成功之后需要记录
        PushMessageLogger.notifyShown(message)
        setMessageShown2(message)
        updateFrequency2(message)
        return true
    }

    /*
     * 尝试显示推送
     */
    // :sync
    @Synchronized
    fun showPush2(pushMessage: XPushMessage): Boolean {
        // The checks run in a fixed order, and the first one that fails decides the result. False
        // stops the drain loop in tryToShowPushSync2; true lets it fetch the next message.
        XLog.info(TAG, "showPush() called with: message = [ $pushMessage ]")

        // Fallback 管控拦截
        if (FallbackController.canShowPush2().not()) {
            XLog.info(TAG, "showPush: stopped by fallback controller")
            PushMessageLogger.notifyFallbackIntercepted(pushMessage)
            setMessageShown2(pushMessage)
            // 当前消息不展示
            return false
        }

        // 过滤策略拦截
        if (pushMessage.skipFrequencyControl.not() && FrequencyController.canShowPush3().not()) {
            XLog.info(TAG, "showPush: stopped by frequency controller")
            PushMessageLogger.notifyFrequencyIntercepted(pushMessage)
            // 当前消息不展示
            return false
        }

        // 如果用户未登录
        if (pushMessage.userId > 0
            && (XPush.initConfig.isLogEnabled.not() || pushMessage.userId != XPush.initConfig.userId)
        ) {
            // 需要登录用户才能展示推送，但用户未登录，不显示推送
            XLog.warn(
                TAG,
                "showPush: message ${pushMessage.id} need user login, but current user ${XPush.initConfig.userId} is not login."
            )
            PushMessageLogger.notifyNotLogin(pushMessage)
            setMessageShown2(pushMessage)
            // 当前消息不展示
            return false
        }

        // 业务拦截
        val interceptResult =
            XPush.initConfig.resourceProvider.intercept(pushMessage)
        // Any result other than DO_NOT_INTERCEPT ends here with true and the message marked shown.
        // Only INTERCEPT_AND_SHOW_BY_BUSINESS also counts toward the frequency and fallback
        // limits.
        if (interceptResult != XPushInterceptResult.DO_NOT_INTERCEPT) {
            XLog.info(TAG, "showPush: message : ${pushMessage.id} intercepted by business")
            PushMessageLogger.notifyIntercepted(pushMessage, interceptResult)
            setMessageShown2(pushMessage)
            if (interceptResult == XPushInterceptResult.INTERCEPT_AND_SHOW_BY_BUSINESS) {
                // 消息强制显示
                updateFrequency2(pushMessage)
            }
            return true
        }

        // 构建跳转的Intent
        val gotoIntent = buildIntent2(pushMessage)
        // 构建Builder
        val createNotifyBuilder = createNotifyBuilder2(pushMessage, gotoIntent)
        // 展示通知
        return showNotification2(pushMessage, createNotifyBuilder)
    }

    /*
    * 异步显示推送
    */
    fun tryToShowPushASync(businessId: Int? = null) {
        XLog.info(TAG, "tryToShowPushASync() called with: businessId = [ $businessId ]")
        // Runs the synchronous path on the task executor; the default null businessId selects the
        // generic drain.
        TaskExecutor.execute {
            tryToShowPushSync2(businessId)
        }
    }

    /*
     * 尝试显示推送
     */
    // :sync
    @Synchronized
    fun tryToShowPushSync2(businessId: Int? = null) {
        XLog.info(TAG, "tryToShowPushSync() called with: businessId = [ $businessId ]")
        // With a businessId, one stored message for it is fetched at the current time and shown; a
        // null result shows nothing. Exceptions from this query propagate to the caller.
        if (businessId != null) {
            // 业务主动触发
            XLog.info(TAG, "tryToShowPushSync: show by businessId")
            val message = getPushDatabase().pushMessageDao
                .getMessageByBusinessId(businessId, System.currentTimeMillis())
            // 自动屏蔽message == null
            message?.let {
                showPush2(it)
            }
            return
        }

        // 业务无感知触发
        var nextMessage: XPushMessage?
        do {
            // Fetches and shows one message per pass and stops when no message is returned, when
            // the query fails (treated as no message), or when showPush2 returns false.
            nextMessage = try {
                getPushDatabase().pushMessageDao.getNextMessage(System.currentTimeMillis())
            } catch (e: Exception) {
                XLog.error(TAG, "tryToShowPushSync: ", e)
                null
            }
            XLog.info(TAG, "tryToShowPushSync() nextMessage = $nextMessage")
            // nextMessage == null 数据库已经被取空
        } while (nextMessage != null && nextMessage.let { showPush2(it) })
    }

    /**
     * 刷新消息展示
     */
    // :sync
    private fun updateFrequency2(message: XPushMessage) {
        XLog.info(TAG, "updateFrequency() called with: message = [ $message ]")
        // Frequency counters advance only for messages under frequency control, while the fallback
        // counter advances for every message passed here.
        if (message.skipFrequencyControl.not()) {
            // 更新展示频率控制
            FrequencyController.onMessageShown3()
        }
        FallbackController.onMessageShown2()
    }
}
