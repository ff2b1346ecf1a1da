/*
 * Adapter for the emoji grid. Every row uses the same cell layout, gets the shared comment view
 * model through position binding and gets its own emoji through model binding.
 */
package app.comment.input.emoji.list

import androidx.databinding.ViewDataBinding
import app.comment.binding.TextPreviewBindingBase
import app.comment.input.CommentInputViewModel
import app.comment.input.emoji.QEmoji
import app.comment.viewmodel.BR
import app.list.adapter.BindingAdapter
import com.dalrario.kwik.comment.R

/**
 * Binds each emoji cell to both the shared comment view model and its own QEmoji.
 */
class EmojiListAdapter(val mCommentInputViewModel: CommentInputViewModel) : BindingAdapter<QEmoji>() {
    override fun getLayoutRes(position: Int): Int {
        return R.layout.item_comment_emoji
    }

    override fun bindPosition(binding: ViewDataBinding, position: Int) {
        binding.setVariable(BR.commentViewModel, mCommentInputViewModel)
    }

    /**
     * A binding whose class is not a TextPreviewBindingBase gets no emoji; the safe cast skips it
     * instead of throwing.
     */
    override fun bindModel(binding: ViewDataBinding, model: QEmoji) {
        (binding as? TextPreviewBindingBase)?.setViewModel(model)
    }
}
