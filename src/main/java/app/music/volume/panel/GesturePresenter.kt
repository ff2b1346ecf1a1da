/*
 * Makes the panel follow a slide gesture and close the page when the slide ends closed. It also
 * gives the root panel a dark background rounded on its top corners only. Both are set up once on
 * bind.
 */
package app.music.volume.panel

import android.view.ViewGroup
import app.config.DrawableBuilder
import app.common.ui.DensityUtils
import app.page.binding.PageHost
import app.music.selection.MusicSelection
import app.ui.gesture.SlideGestureHelper
import com.dalrario.kwik.musicvolume.R
import com.dalrario.util.gesture.GestureFrameLayout

class GesturePresenter : MusicVolumeBasePresenter() {
    companion object {
        /**
         * 10 dp is converted to pixels once, when the companion object is first used.
         */
        private val CORNER_RADIUS: Float = DensityUtils.dpToPx(10F).toFloat()
    }

    private val mGestureFrameLayout: GestureFrameLayout by lazyViewById(R.id.gesture_layout)
    private val mRootLayout: ViewGroup by lazyViewById(R.id.root_layout)

    override fun onModelBound(project: MusicSelection, callerContext: PageHost) {
        super.onModelBound(project, callerContext)

        mGestureFrameLayout.setCanScrollVertically(true)
        SlideGestureHelper.attachDefault(mGestureFrameLayout, object : SlideGestureHelper.SlideListener {
            override fun onOpened() {
            }

            override fun onProgress(offsetProgress: Float) {
                // Only negative progress moves the panel: progress -0.25 with an 800 px tall root
                // gives a 200 px downward offset. Positive progress clamps to 0, so the panel
                // never rises above its rest position.
                val offset = Math.max(0F, -offsetProgress * mRootLayout.measuredHeight)
                // The offset is truncated to whole pixels before it is applied.
                mRootLayout.translationY = offset.toInt().toFloat()
            }

            override fun onClosed() {
                // Reaching the closed state dismisses the host fragment.
                callerContext.fragment.notifyDismissed()
            }
        })

        mRootLayout.apply {
            background = DrawableBuilder.gradientRadius(R.color.color_e5222222)
                .withCornerRadii(CORNER_RADIUS, CORNER_RADIUS, 0F, 0F)
                .build()
            // Consume all touches so they do not reach the views below the panel.
            setOnTouchListener { _, _ -> true }
        }
    }
}
