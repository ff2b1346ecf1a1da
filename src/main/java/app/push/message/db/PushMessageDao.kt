/*
 * Lists the data operations on stored push messages. Each query for expired or overflow messages
 * has a count twin that takes the same argument, and PushMessageManager calls each pair together.
 */
package app.push.message.db

import com.xyz.library.push.core.model.bean.XPushMessage

/**
*
* 推送消息的数据访问接口
*/
interface PushMessageDao {

    fun updateMessage(message: XPushMessage)

    fun getMessageByBusinessId(
            businessId: Int,
            currentTime: Long
    ): XPushMessage?

    fun getNextMessage(currentTime: Long): XPushMessage?

    val allMessageIds: List<Long>

    fun insertMessages(messages: List<XPushMessage>)

    //找出过期的消息
    fun getExpiredMessages(timeStamp: Long): List<XPushMessage>

    fun countExpiredMessages(timeStamp: Long): Int

    fun getOverflowMessages(localQueueCapacity: Int): List<XPushMessage>

    fun countOverflowMessages(localQueueCapacity: Int): Int
}
