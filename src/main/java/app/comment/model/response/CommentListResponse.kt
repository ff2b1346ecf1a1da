package app.comment.model.response

import app.model.response.PagedResponse
import com.dalrario.kwik.model.Comment
import com.google.gson.annotations.SerializedName as c_2

class CommentListResponse(
    @field:c_2("sub_comments_map")
    val subCommentMap: Map<String, CommentList> = emptyMap(),

    @field:c_2("comments")
    private val mComments: List<Comment> = emptyList(),

    @field:c_2("target_comment_msg")
    val commentTips: String = ""

) : PagedResponse<Comment>() {

    /**
     * Only top-level comments are page items; sub-comments stay in subCommentMap.
     */
    override fun getItems(): List<Comment> {
        return mComments
    }
}
