/*
 * Drives the cover frame seek bar: on bind it sets the bar's aspect ratio from the generator,
 * installs an adapter and a progress listener, and then sets the model's initial progress. Each
 * progress change is stored in model.progress and mapped to a frame index. A changed index calls
 * seekBitmap, which loads that thumbnail on the IO scheduler, then shows it on the bar and posts
 * it as a BitmapEvent.
 */
package com.dalrario.kwik.publish.cover.presenter

import android.graphics.Bitmap
import android.view.ViewGroup
import cover.event.BitmapEvent
import cover.presenter.CoverBasePresenter
import app.cover.context.CoverContext
import app.cover.layout.CoverLayoutInfo
import com.dalrario.kwik.publish.R
import com.dalrario.kwik.publish.cover.adapter.PublishCoverAdapter
import com.dalrario.kwik.publish.cover.widget.PublishCoverSeekBar
import app.network.scheduler.RxSchedulers
import app.util2.ScreenSize
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlin.math.roundToInt

class PublishCoverSeekerPresenter : CoverBasePresenter() {

    private val mCoverSeekBar by lazyViewById<PublishCoverSeekBar>(R.id.cover_seek_view)
    private var seekDisposable: Disposable? = null

    fun seekBitmap(index: Int) {
        val generator = callerContext.coverGenerator
        // Disposing the previous load first means only the newest requested frame is delivered, so
        // fast scrubbing cannot show an older frame after a newer one.
        seekDisposable?.dispose()
        seekDisposable = Observable.fromCallable(SeekBitmapTask(generator, index))
            .subscribeOn(RxSchedulers.IoScheduler)
            .observeOn(RxSchedulers.AppSchedulers)
            .subscribe(Consumer<Bitmap> {
                callerContext.listeners.post(BitmapEvent(it))
                mCoverSeekBar.setImageBitmap(it)
            }, Consumer<Throwable> {
                it.printStackTrace()
            })

    }

    /**
     * Divides the screen width minus the bar's left and right margins by the aspect ratio times
     * PublishCoverAdapter.itemSize and rounds up. For example, 1000 pixels, a 720×1280 generator
     * (ratio 0.5625) and an itemSize of 100 give 1000 / 56.25 = 17.8, so 18.
     */
    fun computeSeekWidth(): Int {
        val generator = callerContext.coverGenerator
        val params = mCoverSeekBar.layoutParams as ViewGroup.MarginLayoutParams
        return Math.ceil(
            ((ScreenSize.getScreenWidth() - params.leftMargin - params.rightMargin) / (generator.getWidth()
                    .toFloat() / generator.getHeight().toFloat() * PublishCoverAdapter.itemSize)).toDouble()
        )
            .toFloat().toInt()
    }

    override fun onModelBound(model: CoverLayoutInfo, callerContext: CoverContext) {
        super.onModelBound(model, callerContext)
        val generator = callerContext.coverGenerator
        val activity = callerContext.activity
        val ratio = generator.getWidth().toFloat() / generator.getHeight().toFloat()
        mCoverSeekBar.setAspectRatio(ratio)
        val adapter = PublishCoverAdapter(activity, generator, computeSeekWidth(), ratio)
        mCoverSeekBar.setAdapter(adapter)
        mCoverSeekBar.setOnSeekBarChangeListener(object : PublishCoverSeekBar.TouchProgressListener {
            private var lastIndex: Int = -1
            override fun onProgressChanged(progress: Float) {
                model.progress = progress
                // Progress 0.5 with 30 frames gives index 15. lastIndex starts at -1, so the first
                // change always loads a frame.
                val index = (progress * generator.frameCount).roundToInt()
                // only load a new frame when the frame index changes
                if (lastIndex != index) {
                    lastIndex = index
                    seekBitmap(index)
                }
            }

            override fun onStopTracking() {}
            override fun onStartTracking() {}
        })
        mCoverSeekBar.setProgress(model.initialProgress)
    }
}
