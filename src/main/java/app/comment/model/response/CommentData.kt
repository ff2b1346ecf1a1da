/*
 * Gson model for one comment record; missing JSON fields fall back to empty strings and zero.
 */
package app.comment.model.response

import com.google.gson.annotations.SerializedName

class CommentData(
    @field:SerializedName("comment_id")
    val id: String = "",
    @field:SerializedName("content")
    val content: String = "",
    @field:SerializedName("type")
    val type: Int = 0
)
