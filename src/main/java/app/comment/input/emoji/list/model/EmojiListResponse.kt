package app.comment.input.emoji.list.model

import app.comment.input.emoji.QEmoji
import app.model.response.PagedResponse
import com.google.gson.annotations.SerializedName as c_2

/**
 * JSON field "emoji_list" supplies the items returned by getItems.
 */
class EmojiListResponse(
    @c_2("emoji_list")
    private val mEmojis: List<QEmoji> = emptyList()
) : PagedResponse<QEmoji>() {
    override fun getItems(): List<QEmoji> {
        return mEmojis
    }
}
