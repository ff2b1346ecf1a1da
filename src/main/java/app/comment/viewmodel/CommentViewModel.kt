package app.comment.viewmodel

import com.dalrario.kwik.comment.model.QComment
import com.dalrario.kwik.model.Feed
import androidx.lifecycle.MutableLiveData as r_2
import androidx.lifecycle.ViewModel as y

/**
 * Holds separate results for a comment, a deleted comment and a feed.
 */
class CommentViewModel : y() {
    val commentResult = r_2<QComment>()

    val deleteResult = r_2<QComment>()

    val feedResult = r_2<Feed>()
}
