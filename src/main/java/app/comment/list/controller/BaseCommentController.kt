/*
 * Gives each comment list controller the CommentViewModel held by the comment dialog fragment,
 * which is looked up through the list fragment's activity at construction. Both !! calls throw if
 * the fragment has no activity or the dialog fragment isn't found.
 */
package app.comment.list.controller

import app.comment.viewmodel.CommentViewModel
import app.core.presenter.Presenter2
import com.dalrario.kwik.comment.CommentDialogFragment
import com.dalrario.kwik.comment.list.CommentListFragment
import com.dalrario.kwik.model.Feed

open class BaseCommentController(val mFragment: CommentListFragment) : Presenter2<Feed, Any>() {

    val viewModel: CommentViewModel

    init {
        val commentDialogFragment = CommentDialogFragment.FACTORY.findFragment(mFragment.activity!!)!!
        viewModel = commentDialogFragment.getViewModel(CommentViewModel::class.java)
    }
}
