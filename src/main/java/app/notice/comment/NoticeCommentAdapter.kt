/*
 * Renders every comment-notice row from the same layout. Each row is bound through a composite
 * presenter with two children: one fills in the notice's content and one handles long-press
 * deletion.
 */
package app.notice.comment

import android.view.View
import android.view.ViewGroup
import app.list.adapter.BaseItemAdapter
import app.list.adapter.ItemPresenter
import app.model.content.ActivityNotice
import app.notice.comment.item.NoticeCommentDeletePresenter
import app.notice.comment.item.NoticeCommentItemPresenter
import app.util2.ViewUtils
import com.kwai.xyz.notice.R

class NoticeCommentAdapter : BaseItemAdapter<ActivityNotice>() {

    /**
     * viewType is ignored, so every row gets the same pair of child presenters.
     */
    override fun createPresenter(viewType: Int): ItemPresenter<ActivityNotice> {
        val presenter = ItemPresenter<ActivityNotice>()
        presenter.addChild(0, NoticeCommentItemPresenter())
        presenter.addChild(0, NoticeCommentDeletePresenter())
        return presenter
    }

    override fun createView(container: ViewGroup?, viewType: Int): View {
        return ViewUtils.inflate(container, R.layout.notice_comment_item_layout)
    }

}
