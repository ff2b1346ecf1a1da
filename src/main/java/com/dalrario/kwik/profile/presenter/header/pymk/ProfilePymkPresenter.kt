/*
 * Shows a horizontal list of recommended users under a profile header, filled from recommendation
 * events on the default EventBus. The presenter sets up the RecyclerView's layout when the view
 * attaches and subscribes once a model is bound. Each event for the bound user replaces both the
 * follow logger and the list adapter. onDestroy2 undoes all of this: it unregisters, detaches the
 * logger, recycles holders and clears the adapter.
 */
package com.dalrario.kwik.profile.presenter.header.pymk

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrario.kwik.model.user.User
import app.user.util.getUserId
import app.core.feature.profile.event.ProfileRecommendEvent as PymkUpdateEvent
import profile.state.ProfileState
import profile.state.UserHolder
import app.profile.main.ProfileEventPresenter
import pymk.recommend.PymkFollowLogger
import pymk.adapter.PymkRecommendAdapter
import pymk.adapter.PymkImpressionTracker
import pymk.adapter.PymkSpacingDecoration
import app.common.ui.DensityUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProfilePymkPresenter : ProfileEventPresenter() {
    /**
     * The root view is cast only on first use, after attachment; a root that is not a RecyclerView
     * throws ClassCastException there.
     */
    private val recyclerViewLazy = lazy { rootView as RecyclerView }
    private var recyclerAdapter: PymkRecommendAdapter? = null
    private var pymkAdapter: PymkFollowLogger? = null
    override fun onViewAttached() {
        super.onViewAttached()
        this.initRecyclerView()
    }
    override fun onDestroy2() {
        super.onDestroy2()
        EventBus.getDefault().unregister(this)
        // The current logger is detached and holders recycled before the adapter is cleared, so no
        // list outlives the presenter.
        this.pymkAdapter?.detach(null, this.recyclerView)
        this.recyclerAdapter?.recycleHolders()
        this.recyclerView.adapter = null
    }

    override fun onModelBound(model: UserHolder, callerContext: ProfileState) {
        super.onModelBound(model, callerContext)
        // Subscription starts only after binding, because onEvent compares the event's user with
        // the bound model's user.
        EventBus.getDefault().register(this)
    }

    private fun initRecyclerView() {
        val itemDecor = PymkSpacingDecoration(DensityUtils.dpToPx(1f))
        val llm = LinearLayoutManager(this.viewContext, LinearLayoutManager.HORIZONTAL, false)
        this.recyclerView.removeItemDecoration(itemDecor)
        this.recyclerView.addItemDecoration(itemDecor)
        this.recyclerView.setItemAnimator(DefaultItemAnimator())
        this.recyclerView.setLayoutManager(llm)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PymkUpdateEvent) {
        val eventUser = event.user
        val page = event.page
        // Events for other profiles, or without a page, are ignored; a null event user matches
        // only when the bound model or its user is null too.
        if (eventUser == this.model?.user && page != null) {
            val pymkAdapterTmp = PymkFollowLogger(3, page.mPrsid, PymkImpressionTracker())
            // The old logger is detached before the new one attaches, so only one logger watches
            // the RecyclerView at a time.
            this.pymkAdapter?.detach(null, this.recyclerView)
            this.pymkAdapter = pymkAdapterTmp
            pymkAdapterTmp.attach(null, this.recyclerView)
            pymkAdapterTmp.onUnfollowSuccess(event.source)
            pymkAdapterTmp.onFollowFailure(eventUser?.let { getUserId(it) })
            val items = page.getItems()
            val users: MutableList<User> = mutableListOf()
            // Items without a user are dropped, so a page of five items where one lacks a user
            // shows four.
            for (item in items) {
                val user: User? = item.mUser
                if (user != null) {
                    users.add(user)
                }
            }
            val recommendAdapter = PymkRecommendAdapter(1, page.mPrsid, pymkAdapterTmp)
            this.recyclerAdapter = recommendAdapter
            recommendAdapter.setItems(users)
            // The previous adapter is simply replaced; only the latest one has recycleHolders
            // called, in onDestroy2.
            this.recyclerView.adapter = recommendAdapter
        }
    }

    private val recyclerView: RecyclerView
        get() = recyclerViewLazy.value
}
