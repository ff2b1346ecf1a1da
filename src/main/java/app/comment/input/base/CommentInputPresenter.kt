/*
 * Base presenter for the comment input screen: it keeps the owning fragment and looks up its
 * CommentInputViewModel once at construction, so subclasses read viewModel directly.
 */
package app.comment.input.base

import app.comment.input.CommentInputViewModel
import android.view.View
import app.core.presenter.Presenter2
import com.dalrario.kwik.comment.input.CommentInputFragment

open class CommentInputPresenter(mFragment: CommentInputFragment) : Presenter2<Any, CommentInputFragment>() {
    val mFragment: CommentInputFragment = mFragment
    val viewModel: CommentInputViewModel = mFragment.getViewModel(CommentInputViewModel::class.java)

    /** The fragment, under the name the input presenters read it. */
    val fragment: CommentInputFragment get() = mFragment

    /**
     * Same lookup as findChildView; the view type is inferred from the caller's expected type.
     */
    fun <V : View> findViewOf(id: Int): V = findChildView(id)
}
