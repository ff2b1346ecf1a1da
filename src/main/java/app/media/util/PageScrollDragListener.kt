/*
 * Tracks whether a ViewPager scroll came from the user, so subclasses can call isDragging from
 * their page callbacks. The flag turns true only when settling directly follows dragging, and
 * false on idle.
 */
package app.media.util

import androidx.viewpager.widget.ViewPager

abstract class PageScrollDragListener : ViewPager.SimpleOnPageChangeListener() {

    private var lastScrollState: Int = 0
    private var dragging: Boolean = false

    fun isDragging(): Boolean = dragging

    override fun onPageScrollStateChanged(scrollState: Int) {
        super.onPageScrollStateChanged(scrollState)
        when (scrollState) {
            ViewPager.SCROLL_STATE_IDLE -> dragging = false
            // Settling right after a drag means the page was moved by the user
            ViewPager.SCROLL_STATE_SETTLING ->
                dragging = lastScrollState == ViewPager.SCROLL_STATE_DRAGGING
            else -> {}
        }

        lastScrollState = scrollState
    }
}
