/*
 * A tap on the root view or on the content container finishes the fragment's activity, dismissing
 * the comment input.
 */
package app.comment.input.base

import android.view.View
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.comment.input.CommentInputFragment

class CloseButtonPresenter(fragment: CommentInputFragment) : CommentInputPresenter(fragment) {
    override fun onViewAttached() {
        super.onViewAttached()
        rootView.setOnClickListener(OnClickClose)
        findChildView<View>(R.id.content_container).setOnClickListener(OnClickClose)
    }

    private val OnClickClose = View.OnClickListener {
        // The activity is null once the fragment is detached, so a late click then does nothing.
        val activity = mFragment.activity
        activity?.finish()
    }
}
