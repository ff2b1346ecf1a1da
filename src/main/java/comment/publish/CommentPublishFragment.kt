/*
 * Hosts the comment publish layout and hands its binding a new CommentPublishHelper as the handler
 * variable, so clicks in the layout reach that helper.
 */
package comment.publish

import androidx.databinding.ViewDataBinding
import com.dalrario.kwik.app.fragment.MvvmFragment
import com.dalrario.kwik.comment.R
import app.comment.viewmodel.BR

class CommentPublishFragment() : MvvmFragment() {

    override fun setupBinding(binding: ViewDataBinding) {
        binding.setVariable(BR.handler, CommentPublishHelper())
    }

    override fun getLayoutId(): Int = R.layout.fragment_comment_publish
}
