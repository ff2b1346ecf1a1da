/*
 * A page of emojis whose items are the emoji_list field, read by Gson from the network, the cache
 * or the bundled asset.
 */
package app.comment.input.emoji.list.model

import app.comment.input.emoji.QEmoji
import app.model.response.PagedResponse
import com.google.gson.annotations.SerializedName

class EmojiListResponse(
    @SerializedName("emoji_list")
    private val mEmojis: List<QEmoji> = emptyList()
) : PagedResponse<QEmoji>() {
    override fun getItems(): List<QEmoji> {
        return mEmojis
    }
}
