package app.comment.input.emoji

import com.google.gson.annotations.SerializedName as c_2

/**
 * Data class, so equality compares both id and text.
 */
data class QEmoji(
    @field:c_2("id")
    val id: String = "",
    @field:c_2("emoji")
    val text: String = ""
)
