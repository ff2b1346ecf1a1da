/*
 * Gson model for a page of top-level comments, with sub-comment pages in a map keyed by string and
 * a tips message; getItems exposes only the top-level comments.
 */
package app.comment.model.response

import app.model.response.PagedResponse
import com.dalrario.kwik.model.Comment
import com.google.gson.annotations.SerializedName

class CommentListResponse(
    @field:SerializedName("sub_comments_map")
    val subCommentMap: Map<String, CommentList> = emptyMap(),

    @field:SerializedName("comments")
    private val mComments: List<Comment> = emptyList(),

    @field:SerializedName("target_comment_msg")
    val commentTips: String = ""

) : PagedResponse<Comment>() {

    override fun getItems(): List<Comment> {
        return mComments
    }
}
