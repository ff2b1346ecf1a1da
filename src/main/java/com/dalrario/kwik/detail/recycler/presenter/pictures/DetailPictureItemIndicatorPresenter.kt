/*
 * Shows a position/total label over a multi-photo feed's picture panel and keeps it in step with
 * swipes. Binding stores the photo id and count, then writes position 1. Once the description view
 * is laid out, binding also moves the label down by that view's height. After the model is bound,
 * the presenter registers on the context's event bus, and position events carrying the same photo
 * id rewrite the label.
 */
package com.dalrario.kwik.detail.recycler.presenter.pictures

import android.widget.TextView
import app.config.DrawableBuilder
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.common.ui.ViewClickUtils
import app.base.ui.page.activity.statusbar.StatusBarUtils
import com.dalrario.kwik.detail.DetailFeed
import com.dalrario.kwik.detail.R
import app.common.params.PhotoPositionEvent
import detail.presenter.DetailPresenterBase
import detail.presenter.DetailContext as DetailRecyclerContext
import com.dalrario.kwik.mvps.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** 详情页照片面板当前浏览照片位置指示器 (第1张/共4张)  **/
class DetailPictureItemIndicatorPresenter : DetailPresenterBase() {

    // 当前页码/总页码
    private val mIndicator by bindView<TextView>(R.id.indicator_tv)

    /**
     * Only read for its measured height, which sets how far the indicator is pushed down.
     */
    private val mTitleDescView by bindView<TextView>(R.id.description_view)

    private var photoId = ""

    private var photoCount = 0

    override fun onViewAttached() {
        super.onViewAttached()
        StatusBarUtils.addMarginToViews(mIndicator)
        mIndicator.background = DrawableBuilder.roundRect(
                R.color.color_000000_alpha_38,
                DensityUtils.dpToPx(20F)
            )
            .build()
    }

    override fun onDestroy2() {
        super.onDestroy2()
        syncListener()
    }

    override fun onBind2(model: DetailFeed, callerContext: DetailRecyclerContext) {
        super.onBind2(model, callerContext)

        // A feed with no photo returns here, so photoId and photoCount keep any earlier values and
        // neither the text nor the offset is set.
        photoId = model.feed.mPhoto?.mId ?: return
        // feedFlag serves as the total in the label.
        photoCount = model.feedFlag

        // eventBus之前先更新下位置信息
        setIndicatorText(1)

        ViewClickUtils.doOnGlobalLayout(mTitleDescView) {
            // Runs after layout so the height is the real one; a height of 0 leaves the indicator
            // where it is.
            mIndicator.translationY = mTitleDescView.height.toFloat()
        }
    }

    override fun onModelBound(model: DetailFeed, callerContext: DetailRecyclerContext) {
        super.onModelBound(model, callerContext)
        // Uses the context's own bus, not the default one, so only events posted there reach
        // onEvent.
        callerContext.eventBus.register(this)
    }

    private fun setIndicatorText(position: Int) {
        // The string gets position then photoCount, e.g. 2 and 4 for the second of four photos.
        mIndicator.text = ResourceUtils.getString(
            R.string.detail_picture_indicator_number,
            position,
            photoCount
        )
    }

    /**
     * 收到图集中的图片位置变化 event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PhotoPositionEvent) {
        // Other items share the bus, so events for a different photo id are dropped.
        if (event.photoId != photoId) return
        // event.position is 0-based, so position 0 is shown as 1.
        setIndicatorText(event.position + 1)
    }
}
