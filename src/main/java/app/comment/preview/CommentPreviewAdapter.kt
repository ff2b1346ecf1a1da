/*
 * Serves the preview rows from a BindingAdapter as an endless loop. While any items exist, the
 * count is Int.MAX_VALUE and getItem wraps the position with a modulo, so scrolling never reaches
 * an end. Each row's layout comes from its comment type, and every bound row gets a click handler
 * that writes to the one shared LiveData.
 */
package app.comment.preview

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import app.comment.viewmodel.BR
import app.list.adapter.BindingAdapter
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.comment.model.QComment
import com.dalrario.kwik.model.Comment

class CommentPreviewAdapter(private val clickEvent: MutableLiveData<Comment>) :
    BindingAdapter<QComment>() {
    // The view type is the comment's type
    override fun getLayoutRes(viewType: Int): Int {
        when (viewType) {
            2 -> return R.layout.item_comment_preview_picture
            3 -> return R.layout.item_comment_preview_video
            else -> return R.layout.item_comment_preview_text
        }
    }

    override fun bindModel(binding: ViewDataBinding, model: QComment) {
        binding.setVariable(BR.model, model)
    }

    override fun bindPosition(binding: ViewDataBinding, position: Int) {
        binding.setVariable(BR.clickHandler, CommentClickHandler(clickEvent))
    }

    override fun clearItems() {
        getItems2().clear()
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): QComment? {
        if (getItems2().isEmpty()) {
            return null
        }
        // With 5 items, position 7 maps to 7 % 5 = 2.
        return super.getItem(position % getItems2().size)
    }

    // The items repeat endlessly so the list can keep scrolling
    override fun getItemCount(): Int {
        return if (getItems2().isEmpty()) 0 else Int.MAX_VALUE
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        val comment = item?.comment
        if (comment == null) {
            // A missing item or comment yields 0, which getLayoutRes maps to the text layout.
            return 0
        }
        return comment.type
    }
}
