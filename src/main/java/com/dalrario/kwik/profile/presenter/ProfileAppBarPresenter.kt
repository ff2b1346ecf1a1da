/*
 * Drives the profile header's collapse behaviour. Once the title bar is laid out, it stores the
 * bar's height as the fade range, adding the status bar height outside the home activity. An
 * AppBarLayout offset listener fades the title background and text in as the bar collapses, allows
 * pull-to-refresh only when the bar is fully expanded, and posts a scroll-direction event on each
 * offset change. On the home activity a gesture listener stops horizontal paging during a vertical
 * drag; elsewhere paging is turned off. Expand events come from the profile state's event bus,
 * which is registered when a model is bound.
 */
package com.dalrario.kwik.profile.presenter

import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import app.util2.StatusBarUtils
import app.common.ui.ViewClickUtils
import app.page.ThemedPageActivity
import app.activity.check.ActivityChecks
import app.feed.model.ScrollDirectionEvent
import app.main.core.profile.event.AppBarExpandEvent
import app.main.core.profile.event.AppBarSmoothExpandEvent
import app.profile.main.ProfileEventPresenter
import profile.state.ProfileState
import profile.state.UserHolder
import touch.TouchListener
import com.google.android.material.appbar.AppBarLayout
import com.dalrario.kwik.app.fragment.recycler.widget.CustomSwipeRefreshLayout
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.profile.R
import com.dalrario.widget.GestureCoordinatorLayout
import com.dalrario.widget.viewpager.CustomViewPager
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProfileAppBarPresenter: ProfileEventPresenter() {
    private val coordinatorLayout: GestureCoordinatorLayout by bindView(R.id.root_scroll_view)
    private val appBarLayout: AppBarLayout by bindView(R.id.app_bar_layout)
    private val titleLayout: View by bindView(R.id.title_root)
    private val layoutScroll: View by bindView(R.id.layout_scroll)
    private val scrollLayoutContainer: View by bindView(R.id.scroll_layout_container)
    private val viewPager: CustomViewPager by bindView(R.id.view_pager)
    private val titleBgView: View by bindView(R.id.profile_title_bg_view)
    private val titleTextView: View by bindView(R.id.title_tv)
    private val refreshLayout: CustomSwipeRefreshLayout by bindView(R.id.top_refresh_layout)

    /**
     * Height over which the title fades in; it stays 0 until the first global layout, and while it
     * is 0 the offset listener leaves both alphas untouched.
     */
    private var scrollRange = 0
    /**
     * Y of the first down or move of the current gesture, where 0 means no gesture is tracked; it
     * is reset on up or cancel.
     */
    private var touchY = 0f
    private val interpolator: Interpolator = AccelerateInterpolator()
    /**
     * Previous app bar offset; -1 means no callback has arrived yet, so the first callback only
     * records a baseline.
     */
    private var lastOffset = -1


    override fun onViewAttached() {
        super.onViewAttached()
        ViewClickUtils.doOnGlobalLayout(titleLayout) {
            if (ActivityChecks.isHome(context?.activity)) {
                scrollRange = titleLayout.measuredHeight
            } else {
                // Outside the home activity the range also covers the status bar, so a 48px title
                // with a 24px status bar gives a range of 72.
                scrollRange = titleLayout.measuredHeight + StatusBarUtils.getStatusBarHeight(viewContext)
            }
            layoutScroll.minimumHeight = scrollRange
            scrollLayoutContainer.minimumHeight = scrollRange
        }
        if (ActivityChecks.isHome(viewContext as ThemedPageActivity)) {
            coordinatorLayout.setOnGestureListener(object : TouchListener {
                override fun onTouch(event: MotionEvent) {
                    if ((event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE)) {
                        if (touchY == 0f) touchY = event.y
                        // Moving more than 50px up or down from the starting point blocks paging
                        // until the gesture ends with up or cancel.
                        if (abs(event.y - touchY) > 50) viewPager.setScrollable(false)
                    } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                        viewPager.setScrollable(true)
                        touchY = 0f
                    }
                }
            })
        } else {
            // Outside the home activity no gesture listener is set, so paging stays off.
            viewPager.setScrollable(false)
        }
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
            var offset = abs(verticalOffset).toFloat()
            onOffsetChanged(verticalOffset)
            // Refresh is enabled only at offset 0, when the bar is fully expanded.
            refreshLayout.isEnabled = verticalOffset == 0
            if (scrollRange > 0) {
                if (offset >= scrollRange) {
                    offset = 1f
                    titleBgView.alpha = offset
                    titleTextView.alpha = offset
                } else {
                    // offset 在 scrollRange 里面才会处理
                    offset = interpolator.getInterpolation(offset / scrollRange)
                    titleBgView.alpha = offset
                    titleTextView.alpha = offset
                }
            }
            // The background is clickable only when more than half opaque, so at offset 50 of 100
            // (alpha 0.25) it is not clickable.
            titleBgView.isClickable = titleBgView.alpha > 0.5
        })

    }

    override fun onDestroy2() {
        super.onDestroy2()
        context?.eventBus?.unregister(this)
    }

    override fun onModelBound(model: UserHolder, callerContext: ProfileState) {
        super.onModelBound(model, callerContext)
        // The bus is registered at bind time, which is what lets the two onEvent handlers receive
        // expand events.
        callerContext.eventBus.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AppBarExpandEvent) {
        // Expands at once with no animation; the smooth event below animates instead.
        appBarLayout.setExpanded(true, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AppBarSmoothExpandEvent) {
        appBarLayout.setExpanded(true, true)
    }

    /**
     * verticalOffset is 0 when the bar is expanded and goes negative as it collapses, so going
     * from -10 to -30 posts true. Posts go to the default bus, not the profile state's bus.
     */
    fun onOffsetChanged(offset: Int) {
        if (lastOffset == -1) {
            lastOffset = offset
        } else {
            val changeTo: Boolean = lastOffset > offset
            if (changeTo) {
                EventBus.getDefault().post(ScrollDirectionEvent(true)) // 向上滑动
            } else {
                EventBus.getDefault().post(ScrollDirectionEvent(false)) // 向下滑动
            }
            lastOffset = offset
        }
    }
}
