/*
 * Sets the strip with id tabs to tab mode 1 once the view is attached. The strip is looked up
 * lazily on first use, with no locking.
 */
package com.dalrario.kwik.comment.tab.presenter

import comment.tab.presenter.FragmentHolder
import app.core.presenter.Presenter2
import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.model.Feed
import kotlin.LazyThreadSafetyMode

class CommentTabStripPresenter : Presenter2<Feed, FragmentHolder>() {

    private val mTabStrip by lazy(LazyThreadSafetyMode.NONE) { findViewById<PagerSlidingTabStrip>(R.id.tabs) }

    override fun onViewAttached() {
        super.onViewAttached()
        mTabStrip.tabMode = 1
    }
}
