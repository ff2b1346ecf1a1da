/*
 * Wraps a fixed list as a page whose hasMore is always false and whose items are that same list.
 */
package app.comment.input.emoji.history.source

import app.comment.input.emoji.QEmoji
import app.model.response.page.Pageable

class EmojiHistoryPage(private val list: List<QEmoji>) : Pageable<QEmoji> {
    override fun hasMore(): Boolean {
        return false
    }

    override fun getItems(): List<QEmoji> {
        return list
    }
}
