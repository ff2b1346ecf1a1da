/*
 * Click handlers that write into a CommentInputViewModel: one clears its text, one sets loading,
 * and one logs a statistic, then feeds each path emitted by pickVideoPath into the text.
 */
package app.comment.input

import android.view.View
import app.page.ThemedPageActivity as BaseActivity
import app.upload.task.pickVideoPath
import app.util2.asActivity
import io.reactivex.functions.Consumer

class CommentInputActions {

    fun clearInputError(viewModel: CommentInputViewModel) {
        // Null text makes the view model's hasText emit false.
        viewModel.text.value = null
    }

    fun showSending(view: View, viewModel: CommentInputViewModel) {
        viewModel.loading.value = true
    }

    fun bindEmojiInput(view: View, viewModel: CommentInputViewModel) {
        CommentStatLogger.logUploadPhotoClick()
        val context = view.context
        val activity = context.asActivity()
        // The cast throws if the view's context does not resolve to a BaseActivity.
        pickVideoPath(activity as BaseActivity)
            .subscribe(TextUpdateSubscriber(viewModel))
    }

    private class TextUpdateSubscriber(private val vm: CommentInputViewModel) : Consumer<String?> {
        override fun accept(t: String?) {
            vm.text.value = t
        }
    }
}
