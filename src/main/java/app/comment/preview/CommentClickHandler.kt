/*
 * Passes a tapped preview item's comment into the shared LiveData, where the presenter's observer
 * reacts to it.
 */
package app.comment.preview

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.dalrario.kwik.comment.model.QComment
import com.dalrario.kwik.model.Comment

class CommentClickHandler(private val clickEvent: MutableLiveData<Comment>) {
    fun onClick(view: View, qComment: QComment) {
        clickEvent.setValue(qComment.comment)
    }
}
