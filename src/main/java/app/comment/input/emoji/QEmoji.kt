/*
 * Emoji value with the Gson field names id and emoji; both default to empty.
 */
package app.comment.input.emoji

import com.google.gson.annotations.SerializedName

data class QEmoji(
    @field:SerializedName("id")
    val id: String = "",
    @field:SerializedName("emoji")
    val text: String = ""
)
