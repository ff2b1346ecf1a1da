/*
 * Records each emoji the user selects into the emoji history, skipping the delete key. Observation
 * of the view model's selectedEmoji starts when the view attaches and is tied to the fragment's
 * lifecycle.
 */
package app.comment.input.base

import app.comment.input.emoji.QEmoji
import app.comment.input.emoji.isDelete
import com.dalrario.kwik.comment.input.CommentInputFragment
import com.dalrario.kwik.comment.input.emoji.history.pagelist.EmojiHistoryConfig
import androidx.lifecycle.Observer

class EmojiHistoryPresenter(fragment: CommentInputFragment) : CommentInputPresenter(fragment) {
    override fun onViewAttached() {
        super.onViewAttached()
        viewModel.selectedEmoji.observe(mFragment, EmojiHistoryObserver)
    }

    private object EmojiHistoryObserver : Observer<QEmoji> {
        override fun onChanged(value: QEmoji) {
            if (!value.isDelete()) {
                EmojiHistoryConfig.recordEmoji(value)
            }
        }
    }
}
