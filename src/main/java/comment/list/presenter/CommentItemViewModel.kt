/*
 * Exposes a comment's liked state and formatted like count as LiveData. They are refreshed each
 * time bindComment is called.
 */
package comment.list.presenter

import androidx.lifecycle.MutableLiveData
import app.comment.util.formatLikeCount
import com.dalrario.kwik.model.Comment

class CommentItemViewModel {
    val isLiked = MutableLiveData<Boolean>() // 被点赞缓存
    val text = MutableLiveData<String?>() // 点赞数缓存

    fun bindComment(comment: Comment) {
        isLiked.value = comment.isLiked
        text.value = comment.formatLikeCount()
    }
}
