package app.comment.model.response

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every property has a default, so the class also gets a no-argument constructor.
 */
class CommentData(
    @field:c_2("comment_id")
    val id: String = "",
    @field:c_2("content")
    val content: String = "",
    @field:c_2("type")
    val type: Int = 0
)
