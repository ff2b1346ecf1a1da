/*
 * Gson model for one page of emojis. Each Emoji has a numeric id and its text.
 */
package emoji.response

import app.model.response.PagedResponse
import com.google.gson.annotations.SerializedName

class EmojiListResponse : PagedResponse<EmojiListResponse.Emoji>() {
    @SerializedName("emoji_list")
    var emojis: List<Emoji>? = null
    /**
     * Exposes the "emoji_list" entries to the paging base class; this is null when the field is
     * absent.
     */
    override fun getItems(): List<Emoji>? = emojis


    class Emoji {
        @SerializedName("id")
        var id: Int = 0

        @SerializedName("emoji")
        var emoji: String? = null
    }
}
