/*
 * Shows playback progress for a comment's video using two stacked seek bars: a thin bar shown
 * normally, and a thicker pressed bar swapped in while the thin bar is touched. The pressed bar
 * only mirrors the thin bar's progress. When tracking stops, the thin bar's progress fraction
 * becomes a seek position in the player. Visibility follows ProgressVisibilityEvent on the caller
 * context's event bus and the duration threshold. Registration on the bus happens on first bind
 * and is undone in onDestroy2.
 */
package com.dalrario.kwik.comment.detail.presenter

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.comment.model.QComment
import app.comment.detail.presenter.CommentCallerContext
import app.drawable2.DrawableUtils
import com.dalrario.kwik.mvps.bindView
import g.m.d.player.VideoPlayer
import app.media.player.view.ProgressPresenter
import com.dalrario.kwik.player.progress.event.ProgressVisibilityEvent
import app.config.DrawableBuilder
import app.common.ui.DensityUtils
import com.xyz.library.java.utils.time.DoubleTimeUnit
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommentPlayProgressPresenter : ProgressPresenter<QComment, CommentCallerContext>() {

    /**
     * This assumes the base class's progressBar is a SeekBar; the cast throws otherwise.
     */
    private val mSeekView: SeekBar by lazy(LazyThreadSafetyMode.NONE) {
        progressBar as SeekBar
    }

    private val mPressedSeekView: SeekBar by bindView(R.id.touch_play_progress_view)

    private var seekSeconds = 0.0

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewAttached() {
        super.onViewAttached()

        mSeekView.apply {
            // The corner radius is half of minimumHeight, using integer division, so a 5px bar
            // gets a 2px radius and both bars have rounded ends.
            progressDrawable = DrawableUtils.createRadiusDrawable(
                R.color.color_33ffffff,
                R.color.color_a5a5a5,
                (minimumHeight / 2).toFloat()
            )
            thumb = DrawableBuilder.withSolid(R.color.color_ffffff).apply {
                withSize(thumbSmallSize, thumbSmallSize)
            }.build()
        }
        mPressedSeekView.apply {
            progressDrawable = DrawableUtils.createRadiusDrawable(
                R.color.color_33ffffff,
                R.color.color_ffffff,
                (minimumHeight / 2).toFloat()
            )
            thumb = DrawableBuilder.withSolid(R.color.color_ffffff).apply {
                withSize(thumbLargeSize, thumbLargeSize)
            }.build()
        }

        // Returning false lets the SeekBar still handle the touch and seek normally; this listener
        // only swaps which bar is visible.
        mSeekView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        showPressedSeekBar()
                        // This keeps a scrolling parent from intercepting the drag once the user
                        // presses the bar.
                        mSeekView.parent.requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_MOVE -> showPressedSeekBar()
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> showSeekBar()
                }
                return false
            }
        })
    }

    override fun onDestroy2() {
        super.onDestroy2()
        // If context3 is null, unregistering is skipped.
        context3?.eventBus?.unregister(this)
        mSeekView.setOnSeekBarChangeListener(null)
        mSeekView.setOnTouchListener(null)
    }

    override fun getPlayer(): VideoPlayer? {
        return context3?.player
    }

    override fun canShowProgress(): Boolean = false

    override fun showProgress() {
        // 视频时长超过17秒才展示播放进度
        if (isDurationOverThreshold()) {
            super.showProgress()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ProgressVisibilityEvent) {
        // The visibility is inverted: when the event reports progress visible elsewhere, this bar
        // hides, and when it reports hidden, this bar tries to show.
        if (event.visible) {
            hideProgress()
        } else {
            showProgress()
        }
    }

    override fun onBind2(qComment: QComment, callerContext: CommentCallerContext) {
        super.onBind2(qComment, callerContext)

        // The event-bus registration and listener are installed only while isModelBound() is
        // false. Registering the same subscriber twice on a greenrobot EventBus throws.
        if (!isModelBound()) {
            callerContext.eventBus.register(this)
            mSeekView.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Mirroring the progress keeps the pressed bar at the same position when it
                    // replaces the thin bar.
                    mPressedSeekView.progress = progress
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    player!!.run {
                        // Multiplying before dividing keeps Long precision. For example, a
                        // duration of 30000 ms with progress 250 of max 1000 gives 7500 ms, which
                        // is 7.5 seconds.
                        val seekTime = duration * mSeekView.progress / mSeekView.max
                        seekSeconds = DoubleTimeUnit.MILLISECONDS.toSeconds(seekTime)
                    }
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // The player is only seeked when the finger lifts. For example, a duration of
                    // 20000 ms at progress 500 of max 1000 seeks to 10000 ms. The !! throws if
                    // there is no player.
                    player!!.seekTo(scaleDurationByProgress(player!!.duration))
                }
            })
        }
        // Every bind starts with progress hidden; it reappears only through showProgress().
        hideProgress()
    }

    private fun scaleDurationByProgress(duration: Long): Long {
        return duration * mSeekView.progress / mSeekView.max
    }

    private fun showPressedSeekBar() {
        mSeekView.visibility = View.INVISIBLE
        mPressedSeekView.visibility = View.VISIBLE
    }

    private fun showSeekBar() {
        mSeekView.visibility = View.VISIBLE
        mPressedSeekView.visibility = View.INVISIBLE
    }

    private fun isDurationOverThreshold(): Boolean {
        // A missing player counts as duration 0, which never passes the threshold, so no progress
        // is shown.
        return (player?.duration ?: 0L) > longVideoThreshold
    }

    companion object {

        /**
         * The small thumb goes on the thin bar and the large thumb on the pressed bar.
         */
        private val thumbSmallSize = DensityUtils.dpToPx(4.0f)
        private val thumbLargeSize = DensityUtils.dpToPx(8.0f)
        // 视频时长超过17秒才展示播放进度
        private val longVideoThreshold: Long = TimeUnit.SECONDS.toMillis(17)
    }

}
