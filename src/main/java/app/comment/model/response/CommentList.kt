package app.comment.model.response

import app.model.response.PagedResponse
import com.dalrario.kwik.model.Comment
import com.google.gson.annotations.SerializedName as c_2

class CommentList(
    @field:c_2("comments")
    private val mComments: List<Comment> = emptyList()
) : PagedResponse<Comment>() {
    /**
     * The page items are the comments list, empty by default.
     */
    override fun getItems(): List<Comment> {
        return mComments
    }

}
