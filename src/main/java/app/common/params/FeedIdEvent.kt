/*
 * Event that carries a feed id as its only readable property.
 */
package app.common.params

class FeedIdEvent(
        val feedId: String,
        // 只在构造时传入，不保存
        flag: Boolean
)
