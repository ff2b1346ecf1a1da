/*
 * Turns a list of QComment items into three kinds of rows: root comments, child comments and a row
 * that loads more replies. getItemViewType picks the kind from each item's state and parent.
 * getLayoutRes maps that kind to a layout. bindPosition attaches fresh view models and presenters
 * that hold the fragment, and bindModel then feeds the item into the binding. Child rows reuse the
 * root layout and only change its constraints.
 */
package app.comment.list.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.ViewDataBinding
import app.common.ui.DensityUtils
import app.comment.viewmodel.BR
import app.comment.binding.CommentItemBinding
import app.comment.binding.CommentSubMoreBinding
import comment.list.presenter.CommentCollapseViewModel
import comment.list.presenter.CommentItemViewModel
import comment.list.presenter.CommentReplyLoader
import app.list.adapter.BindingAdapter
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.comment.list.CommentListFragment
import com.dalrario.kwik.comment.list.recycler.CommentItemPresenter
import com.dalrario.kwik.comment.model.QComment

class CommentListAdapter(private val mFragment: CommentListFragment) : BindingAdapter<QComment>() {

    override fun getLayoutRes(viewType: Int): Int {
        return when (viewType) {
            VIEW_TYPE_LOAD_MORE -> R.layout.item_comment_sub_more
            else -> R.layout.item_comment_root
        }
    }

    /**
     * Each binding gets a new view model, plus a presenter or loader built on the fragment.
     * bindModel reads binding.viewModel through a safe call, so if this variable were not set, its
     * view model update would be skipped.
     */
    override fun bindPosition(binding: ViewDataBinding, viewType: Int) {
        when (binding) {
            is CommentItemBinding -> {
                binding.setVariable(BR.viewModel, CommentItemViewModel())
                binding.setVariable(BR.presenter, CommentItemPresenter(mFragment))
                if (viewType == VIEW_TYPE_CHILD) {
                    applySubCommentLayout(binding)
                }
            }
            is CommentSubMoreBinding -> {
                binding.setVariable(BR.viewModel, CommentCollapseViewModel())
                binding.setVariable(BR.loader, CommentReplyLoader(mFragment))
            }
        }
    }

    /**
     * Clones the row's current constraints, overrides the guideline and the avatar and badge
     * sizes, and writes the set back. Without clone, the set would hold none of the layout's other
     * constraints. The sizes are converted from dp to pixels.
     */
    fun applySubCommentLayout(binding: CommentItemBinding) {
        // Child comments get their own guideline, avatar and badge sizes
        val constraintSet = ConstraintSet().apply {
            clone(binding.root as ConstraintLayout)
            setGuidelineBegin(R.id.left_guideline, DensityUtils.dpToPx(58f))
            constrainWidth(R.id.iv_comment_avatar, DensityUtils.dpToPx(29f))
            constrainHeight(R.id.iv_comment_avatar, DensityUtils.dpToPx(32F))

            constrainWidth(R.id.iv_comment_badge, DensityUtils.dpToPx(16F))
            constrainHeight(R.id.iv_comment_badge, DensityUtils.dpToPx(16F))
        }
        constraintSet.applyTo(binding.root as ConstraintLayout)
    }

    override fun bindModel(binding: ViewDataBinding, model: QComment) {
        when (binding) {
            is CommentItemBinding -> {
                binding.setComment(model)
                binding.viewModel?.bindComment(model.comment)
            }
            is CommentSubMoreBinding -> {
                binding.setComment(model)
                binding.viewModel?.updateToggleText(model)
            }
        }
    }

    /**
     * Load-more is checked before parent, so a load-more item that has a parent still gets the
     * load-more row. Any other item without a parent is a root row. The !! assumes every position
     * holds an item.
     */
    override fun getItemViewType(position: Int): Int {
        val comment = getItem(position)!!
        return when {
            comment.state.isLoadMore -> {
                VIEW_TYPE_LOAD_MORE
            }
            comment.hasParent -> {
                VIEW_TYPE_CHILD
            }
            else -> {
                VIEW_TYPE_ROOT
            }
        }
    }

    companion object {
        const val VIEW_TYPE_ROOT = 1
        const val VIEW_TYPE_CHILD = 2
        const val VIEW_TYPE_LOAD_MORE = 3
    }
}
