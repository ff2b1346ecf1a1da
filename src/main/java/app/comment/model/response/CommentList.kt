/*
 * Gson model for one page of comments; getItems exposes the comments field to PagedResponse and is
 * empty when it is absent.
 */
package app.comment.model.response

import app.model.response.PagedResponse
import com.dalrario.kwik.model.Comment
import com.google.gson.annotations.SerializedName

class CommentList(
    @field:SerializedName("comments")
    private val mComments: List<Comment> = emptyList()
) : PagedResponse<Comment>() {
    override fun getItems(): List<Comment> {
        return mComments
    }

}
