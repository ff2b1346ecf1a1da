/*
 * Sets the texts and icons of the comment list's error and empty views on top of the base
 * delegate. On error, a CommentPageList.IllegalFeedStateException shows the not-allowed title with
 * no description, icon or retry button. Any other error, null included, shows the network message
 * with icon and retry button. Each branch sets all four views, so nothing left from an earlier
 * call carries over. The empty view hides the icon and shows its own title and description.
 */
package app.comment.list.model

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.upload.task.CommentPanelDelegate
import ui.refresh.RefreshRecyclerFragment
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.comment.list.CommentPageList

class ListPlaceholder(fragment: RefreshRecyclerFragment<*>) : CommentPanelDelegate(fragment) {
    override fun onError(isLoadMore: Boolean, e: Throwable?) {
        super.onError(isLoadMore, e)
        (bottomView as? ViewGroup)?.let { errorView ->
            if (e is CommentPageList.IllegalFeedStateException) {
                errorView.findViewById<TextView>(R.id.title)?.setText(R.string.comment_not_allow)
                errorView.findViewById<TextView>(R.id.description)?.text = ""
                errorView.findViewById<View>(R.id.icon)?.visibility = View.GONE
                errorView.findViewById<View>(R.id.retry_btn)?.visibility = View.GONE
            } else {
                errorView.findViewById<TextView>(R.id.title)?.setText(R.string.network_is_disconnected)
                errorView.findViewById<TextView>(R.id.description)?.setText(R.string.network_error_des)
                errorView.findViewById<View>(R.id.icon)?.visibility = View.VISIBLE
                errorView.findViewById<View>(R.id.retry_btn)?.visibility = View.VISIBLE
            }
        }
    }

    override fun onEmptyViewCreated(view: View) {
        super.onEmptyViewCreated(view)
        view?.findViewById<View>(R.id.icon)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.title)?.setText(R.string.comment_list_empty_tip_title)
        view?.findViewById<TextView>(R.id.description)?.apply {
            visibility = View.VISIBLE
            setText(R.string.comment_list_empty_tip_desc)
        }
    }

}
