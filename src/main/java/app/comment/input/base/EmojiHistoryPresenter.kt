package app.comment.input.base

import app.comment.input.emoji.EmojiItem
import app.comment.input.emoji.EmojiUtils
import com.dalrario.kwik.comment.input.CommentInputFragment
import com.dalrario.kwik.comment.input.emoji.history.pagelist.EmojiHistoryConfig
import d.q.s_2

class EmojiHistoryPresenter(fragment: CommentInputFragment) : CommentInputPresenter(fragment) {
    override fun onViewAttached() {
        super.onViewAttached()
        // The fragment is the lifecycle owner, so observation is tied to its lifecycle.
        viewModel.selectedEmojiLiveData.observe(mFragment, EmojiHistoryObserver)
    }

    private object EmojiHistoryObserver : s_2<EmojiItem> {
        override fun onChanged(value: EmojiItem) {
            // Delete key selections pass through here too but stay out of the history.
            if (!EmojiUtils.isDelete(value)) {
                EmojiHistoryConfig.recordEmoji(value)
            }
        }
    }
}
