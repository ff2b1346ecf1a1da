/*
 * Cleans up the stored push message queue and turns incoming JSON into XPushMessage objects.
 * clearInvalidMessages2 hands ClearInvalidTask to TaskExecutor, which runs the expired pass and
 * then the overflow pass against the push database DAO. Each pass reports the messages it finds to
 * PushMessageLogger. Each pass also catches its own exceptions and logs them as DB_ERROR, so a
 * failure in the first pass does not skip the second.
 */
package app.push.message

import app.push.config.PushConfigManager
import app.push.intercept.PushMessageLogger
import app.push.intercept.TechLogger
import com.xyz.library.push.core.constants.XPushTechLogState
import com.xyz.library.push.core.model.bean.XPushMessage
import com.xyz.library.push.core.model.dao.getPushDatabase
import com.xyz.library.push.core.util.XGsonProvider
import com.xyz.library.push.core.util.XLog
import util.task.TaskExecutor

object PushMessageManager {

    private const val TAG = "PushMessageManager"

    /**
     * 清理无效的消息
     */
    fun clearInvalidMessages2() {
        XLog.info(TAG, "clearInvalidMessages() called")
        // The database work goes through TaskExecutor rather than running inline in the caller.
        TaskExecutor.execute(ClearInvalidTask)
    }

    /**
     * This is a single stateless object, so the same Runnable is reused for every request.
     */
    private object ClearInvalidTask: Runnable {
        override fun run() {
            clearExpiredMessages2()
            clearOverflowMessages2()
        }
    }

    /**
     * 清理过期消息
     */
    fun clearExpiredMessages2() {
        XLog.info(TAG, "clearExpiredMessages() called")
        try {
            val entityDao = getPushDatabase().pushMessageDao
            val current = System.currentTimeMillis()
            //获得过期消息并通知
            val expiredMessages = entityDao.getExpiredMessages(current)
            PushMessageLogger.notifyExpired(expiredMessages)
            XLog.info(TAG, "clearExpiredMessages: deleted ${entityDao.countExpiredMessages(current)} expired messages")
        } catch (e: Exception) {
            XLog.error(TAG, "clearExpiredMessages: ", e)
            TechLogger.logEvent(XPushTechLogState.DB_ERROR, "clear expired messages failed")
        }
    }

    /**
     * 清楚超出最大数量的消息
     */
    fun clearOverflowMessages2() {
        XLog.info(TAG, "clearOverflowMessages() called")
        try {
            val entityDao = getPushDatabase().pushMessageDao
            val localQueueCapacity = PushConfigManager.getLocalQueueCapacity()
            // The capacity comes from config, and the DAO query decides which stored messages fall
            // beyond it.
            val overflowMessages = entityDao.getOverflowMessages(localQueueCapacity)
            PushMessageLogger.notifyOverflow(overflowMessages)
            XLog.info(TAG, "clearExpiredMessages: deleted ${entityDao.countOverflowMessages(localQueueCapacity)} overflow messages")
        } catch (e: Exception) {
            XLog.error(TAG, "clearOverflowMessages: ",e)
            TechLogger.logEvent(XPushTechLogState.DB_ERROR, "clear overflow messages failed")
        }
    }


    /**
     * Returns null instead of throwing when Gson cannot parse the text, after logging the error
     * and recording MESSAGE_PARSE_FAILED.
     */
    fun parsePushMessageData2(messageJson: String): XPushMessage? {
        XLog.info(TAG, "parsePushMessageData() called with: messageJson = [ $messageJson ]")
        try {
            return XGsonProvider.GSON.fromJson(messageJson, XPushMessage::class.java)
        } catch (e: Exception) {
            XLog.error(TAG, "parsePushMessageData: ", e)
            TechLogger.logEvent(XPushTechLogState.MESSAGE_PARSE_FAILED)
            return null;
        }
    }

}
