/*
 * Keeps comment input state as LiveData for data binding: the text, a hasText flag derived from
 * it, the chosen emoji, and the sending, enabled, loading and hint values. Choosing an emoji,
 * including the delete marker, just replaces selectedEmoji, so observers see each choice as a new
 * value.
 */
package app.comment.input

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.common.ui.ResourceUtils
import app.comment.input.emoji.QEmoji
import app.comment.input.emoji.createDeleteEmoji
import com.dalrario.kwik.comment.R

class CommentInputViewModel : ViewModel() {
    val selectedEmoji = MutableLiveData<QEmoji>()
    val sending = MutableLiveData<Boolean>()
    val enabled = MutableLiveData<Boolean>()
    var hint = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val text = MutableLiveData<String?>()
    val hasText: LiveData<Boolean>

    init {
        // Null or "" maps to false and "a" to true; the mapping runs only while hasText has an
        // active observer.
        hasText = Transformations.map(text, HasTextMapper)
        sending.value = false
        enabled.value = true
        // loading gets no initial value here, so it stays null until it is first set.
        hint.value = ResourceUtils.getString(R.string.photo_comment_hint)
    }

    fun selectEmoji(emoji: QEmoji) {
        selectedEmoji.value = emoji
    }

    fun selectDeleteEmoji() {
        selectedEmoji.value = createDeleteEmoji()
    }

    private object HasTextMapper : Function<String?, Boolean> {
        override fun apply(input: String?): Boolean {
            return !input.isNullOrEmpty()
        }
    }
}
