/*
 * Reports tab switches in the comment pager. Once the view is attached, a PageSwitchListener is
 * registered on the view pager, and each page selection is logged. The log notes whether the first
 * tab was chosen and whether a drag was in progress at the time.
 */
package com.dalrario.kwik.comment.tab.presenter

import androidx.viewpager.widget.ViewPager
import comment.tab.analytics.CommentTabAnalytics
import comment.tab.presenter.FragmentHolder
import app.core.presenter.Presenter2
import app.media.util.PageScrollDragListener
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.model.Feed
import kotlin.LazyThreadSafetyMode

class CommentTabSwitchPresenter : Presenter2<Feed, FragmentHolder>() {

    private val mViewPager by lazy(LazyThreadSafetyMode.NONE) { findViewById<ViewPager>(R.id.view_pager) }

    override fun onViewAttached() {
        super.onViewAttached()
        mViewPager.addOnPageChangeListener(PageSwitchListener())
    }

    class PageSwitchListener : PageScrollDragListener() {

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // isDragging() is taken from the PageScrollDragListener base after its own
            // onPageSelected has run.
            CommentTabAnalytics.logTabSwitch(position == 0, this.isDragging())
        }
    }
}
