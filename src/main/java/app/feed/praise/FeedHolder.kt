package app.feed.praise

import com.dalrario.kwik.model.Feed

/**
 * Feed 本地状态发生变化时通过 EventBus 发送的事件。
 */
class FeedHolder(val feed: Feed) {

    /** [other] 与本事件的 feed 相等但不是同一个对象时返回 true。 */
    fun isOtherFeed(other: Feed): Boolean =
            other !== feed && other == feed
}
