/*
 * Shows a one-time tap guide over the home feed when a FeedHolder event arrives on the main
 * thread. The guide appears only if a SharedPreferences flag is unset and the home tab with tagId
 * 0 is current. onEvent sets the flag and inflates one of two ViewStubs, picked by whether the
 * feed is full span. It then paints two halo images, starts a pulsing animation on them and a
 * gesture image, and schedules hideRunnable for 1500 ms later. A touch on the guide or the timeout
 * hides it and sets dismissed. The EventBus registration made in onViewBound is undone in
 * onDestroy, which also drops the pending hide and the animation.
 */
package app.home.guide

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import app.tab.AppContext
import app.feed.model.FeedState
import app.core.home.feed.HomeMainFragment
import app.home.hot.event.FeedHolder
import app.homepage.state.HomeContext
import app.json2.JsonHelper
import app.base.main.feed.util.FeedUtils
import app.animation.delay.DelayedAnimatorListener
import app.common.ui.DensityUtils
import app.common.ui.MainThreadHandler
import app.common.ui.ResourceUtils
import com.dalrario.kwik.homepage.HomeActivity
import com.dalrario.kwik.homepage.R
import com.dalrario.kwik.homepage.feed.logger.HomePageLogger
import com.dalrario.kwik.model.Feed
import com.xyz.library.mvps.Presenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeGuidePresenter : Presenter<Any, HomeContext>() {

    /**
     * Root of the inflated guide layout; null until onEvent inflates a stub, and left null if the
     * chosen stub is not found.
     */
    private var guideView: View? = null
    private var holoInnerView: ImageView? = null
    private var holoOuterView: ImageView? = null
    private var gestureView: ImageView? = null
    private var animatorSet: AnimatorSet? = null
    /**
     * Feed from the last FeedHolder event that got past the preference check; shouldShowGuide
     * returns false while it is null.
     */
    private var feed: Feed? = null
    /**
     * Set to true by either hide path; once true, shouldShowGuide returns false, so a later
     * hideRunnable run only hides.
     */
    private var dismissed = false
    /**
     * Timeout path, posted 1500 ms after the guide appears. It posts a FeedState only while the
     * guide still counts as showing, then hides the view and marks it dismissed.
     */
    private val hideRunnable = object : Runnable {
        override fun run() {
            if (shouldShowGuide()) {
                // The check above requires feed != null and !dismissed, so the !! does not throw
                // here and the FeedState always carries dismissed = false.
                feed!!.run {
                    EventBus.getDefault().post(
                        FeedState(
                            dismissed,
                            this
                        )
                    )
                }
            }
            guideView?.visibility = View.GONE
            dismissed = true
        }
    }

    /**
     * Inner halo: an oval radial gradient of gradientColors with a 36 dp radius, running from the
     * centre outward.
     */
    private fun createHoloInnerDrawable(): GradientDrawable {
        return GradientDrawable().apply {
            colors = gradientColors
            shape = GradientDrawable.OVAL
            gradientRadius = DensityUtils.dpToPx(36f).toFloat()
            gradientType = GradientDrawable.RADIAL_GRADIENT
        }
    }

    /**
     * Outer halo: an oval filled with the single color resource color_ffffff_alpha_20.
     */
    private fun createHoloOuterDrawable(): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            gradientRadius = DensityUtils.dpToPx(40f).toFloat()
            setColor(ResourceUtils.getColor(R.color.color_ffffff_alpha_20))
        }
    }

    /**
     * Returns true only when the current page is a HomeActivity whose callerContext activity's
     * page info is a HomeMainFragment. The current tab must have tagId 0, the guide must not be
     * dismissed and a feed must be stored. Any null along the chain falls through to false.
     */
    private fun shouldShowGuide(): Boolean {
        AppContext.getCurrentPage()?.run {
            if (this is HomeActivity) {
                callerContext?.activity
                    ?.let { it.getPageInfo() as? HomeMainFragment }
                    ?.run {
                        if (currentTab?.tagId == 0 && !dismissed && feed != null) {
                            return true
                        }
                    }
            }
        }
        return false
    }

    /**
     * Cancels the running set, detaches its listeners and drops the reference, so a second call
     * does nothing.
     */
    private fun cancelAnimations() {
        animatorSet?.cancel()
        animatorSet?.removeAllListeners()
        animatorSet = null
    }

    /**
     * Builds and starts the guide animation. The inner halo fades in (0–160 ms), then pulses three
     * times while the gesture image shrinks to 0.92 and back: 160–320, 320–440 and 440–600 ms.
     * Finally it grows to scale 1 and fades out (600–760 ms). Independently, the outer halo starts
     * at 360 ms and scales 1→2.16 over 560 ms, ending at 920 ms. Its alpha rises to 0.5 by 600 ms
     * and falls back to 0 by 920 ms.
     */
    private fun createAnimatorSet(): AnimatorSet {
        val inner = holoInnerView
        val outer = holoOuterView
        val gesture = gestureView
        val d1 = 160L
        val d3 = 560L
        val d4 = 240L
        val d5 = 320L
        val d6 = 360L
        val d7 = 420L
        val p1 = ObjectAnimator.ofFloat(inner, View.ALPHA, 0f, 0.64f).apply {
            duration = d1
        }
        val p2 = ObjectAnimator.ofPropertyValuesHolder(
            inner,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0.87f, 0.64f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.87f, 0.64f),
            PropertyValuesHolder.ofFloat(View.ALPHA, 0.64f, 1f)
        ).apply {
            duration = d1
        }
        val p3 = ObjectAnimator.ofPropertyValuesHolder(
            gesture,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.92f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.92f)
        ).apply {
            duration = d1
        }
        val p4 = ObjectAnimator.ofPropertyValuesHolder(
            inner,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0.64f, 0.87f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.64f, 0.87f),
            PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0.64f)
        ).apply {
            duration = 120L
        }
        val p5 = ObjectAnimator.ofPropertyValuesHolder(
            gesture,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0.92f, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.92f, 1f)
        ).apply {
            duration = 120L
        }
        val p6 = ObjectAnimator.ofPropertyValuesHolder(
            inner,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0.87f, 0.64f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.87f, 0.64f),
            PropertyValuesHolder.ofFloat(View.ALPHA, 0.64f, 1f)
        ).apply {
            duration = d1
        }
        val p7 = ObjectAnimator.ofPropertyValuesHolder(
            gesture,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.92f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.92f)
        ).apply {
            duration = d1
        }
        val p8 = ObjectAnimator.ofPropertyValuesHolder(
            inner,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0.64f, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.64f, 1f),
            PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)
        ).apply {
            duration = d1
        }
        val p9 = ObjectAnimator.ofPropertyValuesHolder(
            gesture,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0.92f, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.92f, 1f)
        ).apply {
            duration = d1
        }
        val p10 = ObjectAnimator.ofPropertyValuesHolder(
            outer,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 2.16f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 2.16f)
        ).apply {
            duration = d3
        }
        val o1 = ObjectAnimator.ofPropertyValuesHolder(
            outer,
            PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 0.5f)
        ).apply {
            duration = d4
        }
        val o2 = ObjectAnimator.ofPropertyValuesHolder(
            outer,
            PropertyValuesHolder.ofFloat(View.ALPHA, 0.5f, 0f)
        ).apply {
            duration = d5
        }
        return AnimatorSet().apply {
            // Each pair starts when the previous inner-halo step ends, which chains the pulses one
            // after another.
            play(p2).with(p3).after(p1)
            play(p4).with(p5).after(p2)
            play(p6).with(p7).after(p4)
            play(p8).with(p9).after(p6)
            // after(d6) delays this pair 360 ms from the start of the set rather than tying it to
            // another animator.
            play(p10).with(o1).after(d6)
            play(o2).after(o1)
            // The set starts inside createAnimatorSet, so assigning its result to animatorSet also
            // begins the playback.
            addListener(DelayedAnimatorListener(d7))
            start()
        }
    }

    /**
     * Runs on the main thread, the same thread as hideRunnable and the touch listener, so they do
     * not race on dismissed and the view fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("ClickableViewAccessibility")
    fun onEvent(event: FeedHolder) {
        val preferences = JsonHelper.fromJsonAny<Any>("HomePreferenceHelper") as? SharedPreferences
        // The guide is shown at most once
        if (preferences == null || preferences.getBoolean("has_show_home_guide", false)) {
            return
        }
        // The flag is written before shouldShowGuide runs. An event that arrives while another tab
        // is current therefore still uses up the single showing.
        preferences.edit()?.apply {
            putBoolean("has_show_home_guide", true)?.apply {
                apply()
            }
        }
        // Stored before the check because shouldShowGuide requires a non-null feed.
        feed = event.feed
        if (!shouldShowGuide()) {
            return
        }
        HomePageLogger.logSingleClickGuide()
        // A full-span feed gets the large guide layout, and any other feed gets the small one.
        guideView =
            if (FeedUtils.isFullSpan(event.feed)) {
                view.findViewById<ViewStub?>(R.id.home_feed_guide_layout)
            } else {
                view.findViewById<ViewStub?>(R.id.home_feed_guide_layout_small_feed)
            }?.inflate()
        holoInnerView = guideView?.findViewById<ImageView?>(R.id.iv_holo_inner)?.apply {
            setImageDrawable(createHoloInnerDrawable())
        }
        holoOuterView = guideView?.findViewById<ImageView?>(R.id.iv_holo_outer)?.apply {
            setImageDrawable(createHoloOuterDrawable())
        }
        gestureView = guideView?.findViewById(R.id.iv_gesture)
        animatorSet = createAnimatorSet()
        // 1500 ms is longer than the 920 ms animation timeline, so the timeout hides the guide
        // after the animation has played through.
        MainThreadHandler.postDelayed(hideRunnable, 1500L)
        // Touch path: it removes the pending hide, so no FeedState is posted, then stops the
        // animation and hides the guide. Returning false leaves the touch unconsumed by the
        // listener.
        guideView?.setOnTouchListener(object : View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                MainThreadHandler.removeCallbacks(hideRunnable)
                cancelAnimations()
                guideView?.visibility = View.GONE
                dismissed = true
                return false
            }
        }
        )
    }

    override fun onViewBound() {
        super.onViewBound()
        // Paired with the unregister in onDestroy; onEvent receives nothing before this runs.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes a pending hideRunnable so it cannot run after the presenter is destroyed.
        MainThreadHandler.removeCallbacks(hideRunnable)
        cancelAnimations()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * ARGB colors running from fully transparent to opaque, used only by
         * createHoloInnerDrawable.
         */
        private val gradientColors = intArrayOf(
            Color.parseColor("#00FFFFFF"),
            Color.parseColor("#8CFFFFFF"),
            Color.parseColor("#FFFFFFFF")
        )
    }
}
