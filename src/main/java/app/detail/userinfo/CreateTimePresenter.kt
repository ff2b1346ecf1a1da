/*
 * Shows the feed's publish time only when the data source's start index is 23; for any other index
 * it shrinks the view to its minimum height and clears the text. Both branches rewrite the height
 * and the text on every bind, so a reused view never keeps the previous feed's time.
 */
package app.detail.userinfo

import app.common.ui.ResourceUtils
import app.base.main.feed.util.FeedUtils
import app.util2.TimeUtils
import com.dalrario.kwik.detail.DetailFeed
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.mvps.bindSelfView
import com.dalrario.widget.textview.CustomFastTextView
import detail.presenter.DetailContext
import detail.presenter.DetailPresenterBase

/*
 * 类型：展开信息：发表时间
 */
class CreateTimePresenter : DetailPresenterBase() {
    private val mFeedCreateTimeTextView by bindSelfView<CustomFastTextView>()

    override fun onBind2(model: DetailFeed, callerContext: DetailContext) {
        super.onBind2(model, callerContext)
        val params = mFeedCreateTimeTextView.layoutParams
        if (callerContext.dataSource.startIndex == 23) {
            // 设置高度非0，先占位置
            params.height = ResourceUtils.getDimensionPixelSize2(R.dimen.photo_detail_create_time_view_height)
            val timestamp = FeedUtils.getTimestamp(model.feed)
            mFeedCreateTimeTextView.text = TimeUtils.formatSmartTime(timestamp)
        } else {
            // 高度恢复为最小高度，并清空文本
            params.height = mFeedCreateTimeTextView.minimumHeight
            mFeedCreateTimeTextView.text = null
        }
        // Reassigning the layout params, rather than only changing the existing object, makes the
        // view request a new layout so the new height takes effect.
        mFeedCreateTimeTextView.layoutParams = params
    }
}
