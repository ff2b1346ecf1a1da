/*
 * Supplies thumbnail frames to a cover-selection ruler. Each ruler index maps to a video frame,
 * which is generated on the IO scheduler, scaled to the item size, and delivered on the app
 * scheduler to an ImageView. Items are 48dp tall and widthRatio times that wide, fixed before
 * layout.
 */
package com.dalrario.kwik.publish.cover.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dalrario.kwik.publish.cover.widget.PublishCoverSeekBar
import io.reactivex.Observable
import app.cover.util.CoverThumbnailGenerator
import app.network.scheduler.RxSchedulers
import app.common.ui.DensityUtils
import java.util.concurrent.Callable
import kotlin.math.roundToInt

class PublishCoverAdapter(
    private val mContext: Context,
    private val mCoverGenerator: CoverThumbnailGenerator,
    private val count: Int,
    private val widthRatio: Float,
) : PublishCoverSeekBar.RulerAdapter {
    companion object {
        /**
         * Item height in pixels; with widthRatio 0.75, each item is three quarters as wide as it
         * is tall.
         */
        val itemSize = DensityUtils.dpToPx(48.0f)
    }

    @SuppressLint("CheckResult")
    override fun bindView(view: View, bitmapObservable: Observable<Bitmap>) {
        val thumbView = view as ImageView
        // Errors are only printed, and the view keeps whatever image it already had.
        bitmapObservable.subscribe(thumbView::setImageBitmap, Throwable::printStackTrace)
    }

    override fun createView(index: Int, parent: ViewGroup?): ImageView {
        val child = ImageView(mContext)
        child.scaleType = ImageView.ScaleType.CENTER_CROP
        // 在布局前确定宽度
        child.layoutParams = ViewGroup.LayoutParams((itemSize * widthRatio).toInt(), itemSize)
        return child
    }

    override fun getCount(): Int {
        return count
    }

    override fun getItem(index: Int): Observable<Bitmap> {
        return Observable.fromCallable(Callable {
            // 获取当前时间对应的INDEX
            val timeIndex = if (count > 1) {
                (index.toFloat() / (count - 1) * mCoverGenerator.frameCount).roundToInt()
            } else {
                // With one item or none, frame 0 is used, and the division by count - 1 is never
                // reached.
                0
            }

            val thumb = mCoverGenerator.getThumbnail(mCoverGenerator.getTimeAt(timeIndex))
            val thumbScaled = Bitmap.createScaledBitmap(thumb, (itemSize * widthRatio).toInt(), itemSize, false)
            // createScaledBitmap can return the source itself when it already has the target size,
            // so the original is recycled only when a new bitmap was made.
            if (thumbScaled !== thumb) {
                thumb.recycle()
            }
            thumbScaled
        }).subscribeOn(RxSchedulers.IoScheduler).observeOn(RxSchedulers.AppSchedulers)
    }

}
