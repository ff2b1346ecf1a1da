/*
 * Logs a show event for the comment tabs each time the hosting fragment resumes or the pager
 * selects a page, and sends updated page-event details when the fragment pauses. onBind registers
 * a lifecycle observer whose onResume stores the current PageRecord from LogManager. The
 * page-change listener added in onViewAttached reads the params from that same record. pageRecord
 * is the state these two paths share, so a page selected before the first resume is logged with
 * null params.
 */
package com.dalrario.kwik.comment.tab.presenter

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import comment.tab.analytics.CommentTabAnalytics
import comment.tab.presenter.FragmentHolder
import app.core.presenter.Presenter2
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.model.Feed
import app.evmero.log.LogManager
import com.kwai.evmero.page.PageRecord
import app.debug.params.ElementParams
import kotlin.LazyThreadSafetyMode

class CommentTabShowEventPresenter : Presenter2<Feed, FragmentHolder>() {

    private val mViewPager by lazy(LazyThreadSafetyMode.NONE) { findViewById<ViewPager>(R.id.view_pager) }

    private var pageRecord: PageRecord? = null

    override fun onViewAttached() {
        super.onViewAttached()
        mViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The boolean is true only for the first page (position 0), so a selection of any
                // other tab is logged as false.
                CommentTabAnalytics.logCommentTab(model!!, position == 0, pageRecord?.params)
            }
        })
    }

    override fun onBind(model: Feed, callerContext: FragmentHolder) {
        super.onBind(model, callerContext)
        if (!isModelBound()) {
            (callerContext.fragment as LifecycleOwner).lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    // The record is refreshed on every resume, so later page selections and the
                    // next pause use the page that was current at that resume.
                    pageRecord = LogManager.getInstance().currentPage
                    // A resume always logs true for the first tab, whatever page the pager is
                    // showing.
                    CommentTabAnalytics.logCommentTab(model, true, pageRecord?.params)
                }

                override fun onPause(owner: LifecycleOwner) {
                    // If no resume has happened yet, pageRecord is null and no page event is sent
                    // on pause.
                    pageRecord?.run {
                        // Builds the event from the stored record, with identity as the page name,
                        // name as the refer and params as the extras JSON.
                        val elementParams = ElementParams.defaultBuilder().run {
                            setPageName(identity)
                            setRefer(name)
                            setExtrasJson(params)
                            build()
                        }
                        LogManager.getInstance().updatePageEvent(elementParams)
                    }
                }
            })
        }
    }
}
