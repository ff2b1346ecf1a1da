/*
 * Shows the rich-media tag container only when the feed has music or an elreRix value, and keeps
 * each of the two name labels within half the screen width. The widths are set once, when the view
 * attaches, from the margins of the container and the second label. Visibility is recomputed on
 * every bind.
 */
package app.detail.userinfo

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.common.ui.ScreenSizes
import com.dalrario.kwik.detail.DetailFeed
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.mvps.bindSelfView
import com.dalrario.kwik.mvps.bindView
import detail.presenter.DetailContext
import detail.presenter.DetailPresenterBase

/*
 * 类型：富媒体名称
 */
class RichMediaNamePresenter : DetailPresenterBase() {
    private val mRichMediaTagContainer by bindSelfView<View>()
    private val mRichMediaNameView1 by bindView<TextView>(R.id.rich_media_name_view1);
    private val mRichMediaNameView2 by bindView<TextView>(R.id.rich_media_name_view2);

    override fun onViewAttached() {
        super.onViewAttached()
        // 两个名称各限制在半个屏幕宽度内
        val lp = mRichMediaTagContainer.layoutParams as ViewGroup.MarginLayoutParams
        // Example: a screen width of 1080 and a container marginStart of 32 give 540 - 32 = 508
        // for the first name.
        var maxViewWidth = ScreenSizes.getWidth() / 2 - lp.marginStart
        mRichMediaNameView1.maxWidth = maxViewWidth
        // Both casts need MarginLayoutParams; any other params type throws ClassCastException.
        val lp1 = mRichMediaNameView2.layoutParams as ViewGroup.MarginLayoutParams
        // Example: with half-width 540, the second label's marginStart of 16 and the container's
        // marginEnd of 32, the result is 540 - 16 - 32 = 492.
        maxViewWidth = ScreenSizes.getWidth() / 2 - lp1.marginStart - lp.marginEnd
        mRichMediaNameView2.maxWidth = maxViewWidth
    }

    override fun onBind2(model: DetailFeed, callerContext: DetailContext) {
        super.onBind2(model, callerContext)
        // Shown when music or elreRix is non-null. Otherwise the container is GONE.
        val shouldShow = (if (model.music != null) true else if (model.elreRix != null) true else false)
        mRichMediaTagContainer.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }
}
