/*
 * Holds three LiveData channels that publish the latest comment result, deleted comment and feed
 * to observers.
 */
package app.comment.viewmodel

import com.dalrario.kwik.comment.model.QComment
import com.dalrario.kwik.model.Feed
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CommentViewModel : ViewModel() {
    val commentResult = MutableLiveData<QComment>()

    val deleteResult = MutableLiveData<QComment>()

    val feedResult = MutableLiveData<Feed>()
}
