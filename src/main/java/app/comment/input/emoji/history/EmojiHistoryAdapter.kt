/*
 * Binds emoji history rows to the item_comment_emoji_history layout, giving every row the shared
 * input view model by position and the row's QEmoji as its binding's view model.
 */
package app.comment.input.emoji.history

import androidx.databinding.ViewDataBinding
import app.list.adapter.BindingAdapter
import app.comment.viewmodel.BR
import app.comment.binding.ShareTextBindingBase
import app.comment.input.CommentInputViewModel
import app.comment.input.emoji.QEmoji
import com.dalrario.kwik.comment.R

class EmojiHistoryAdapter(private val viewModel: CommentInputViewModel) :
    BindingAdapter<QEmoji>() {
    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_comment_emoji_history
    }

    override fun bindPosition(binding: ViewDataBinding, position: Int) {
        binding.setVariable(BR.viewModel, viewModel)
    }

    override fun bindModel(`object`: ViewDataBinding, element: QEmoji) {
        // Bindings of any other type get no emoji and are left as they are.
        if (`object` is ShareTextBindingBase) {
            val binding = `object` as ShareTextBindingBase
            binding.setViewModel(element)
            return
        }
    }
}
