package app.comment.input.base

import app.comment.input.CommentInputViewModel
import app.presenter.Presenter
import com.dalrario.kwik.comment.input.CommentInputFragment

open class CommentInputPresenter(mFragment: CommentInputFragment) : Presenter<Any, CommentInputFragment>() {
    val mFragment: CommentInputFragment = mFragment
    /**
     * Looked up once at construction, so the fragment must provide it then.
     */
    val viewModel: CommentInputViewModel = mFragment.getViewModel(CommentInputViewModel::class.java)
}
