/*
 * Opens an expanded title view when the user name or description is tapped, and locks or unlocks
 * scrolling when a matching TitleTextInfo event arrives. A tap posts VisibilityState(true) on the
 * default EventBus, shows the expand stub, attaches or rebinds an ExpandTitlePresenter, and then
 * posts TagTextInfo on the caller context's event bus. The presenter listens on that context bus
 * from onModelBound until onDestroy.
 */
package com.dalrario.kwik.detail.recycler.presenter.titlebar

import android.view.View
import android.view.ViewStub
import app.common.ui.setOnFilterClickListener
import com.dalrario.kwik.detail.DetailFeed
import com.dalrario.kwik.detail.R
import detail.presenter.DetailContext
import detail.presenter.DetailPresenterBase
import detail.title.text.TagTextInfo
import detail.title.text.TitleTextInfo
import app.detail.userinfo.ExpandTitlePresenter
import detail.filter.hasPhoto
import app.feed.model.VisibilityState
import com.dalrario.kwik.mvps.bindView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DetailTitleBarTogglePresenter : DetailPresenterBase() {

  private val mTitleUserNameView: View by bindView(R.id.title_user_name_view)
  private val mTitleDescriptionView: View by bindView(R.id.description_view)
  private val mExpandViewStub: ViewStub by bindView(R.id.expand_layout_view_stub)
  private var expandPresenter: ExpandTitlePresenter? = null

  override fun onDestroy() {
    super.onDestroy()
    // Pairs with the register call in onModelBound, so the bus holds no reference to this
    // presenter after it is destroyed.
    callerContext?.eventBus?.unregister(this)
  }

  private fun setScrollEnabled(scrollEnabled: Boolean) {
    callerContext?.let {
      it.recyclerView?.setScrollEnabled(scrollEnabled)
      // The pager scrolls only when scrolling is enabled and hasPhoto(model) holds, so an enable
      // event can still leave it locked.
      it.viewPager?.setScrollable(scrollEnabled && hasPhoto(model))
      it.activity.swipeController?.run { if (scrollEnabled) unlock() else lock() }
    }
  }

  private fun expandDetail() {
    EventBus.getDefault().post(VisibilityState(true))
    mExpandViewStub.visibility = View.VISIBLE
    model?.let { feed ->
      if (expandPresenter == null) {
        // The first expand creates the child at index 0 without calling bindModel here. Every
        // later expand rebinds that same child with the current feed and context.
        expandPresenter = ExpandTitlePresenter().apply { this@DetailTitleBarTogglePresenter.addChild(0, this) }
      } else {
        callerContext?.let { callerContext ->
          expandPresenter?.bindModel(feed, callerContext)
        }
      }
      // Sent with true on every expand, after the child is attached or rebound.
      callerContext?.eventBus?.post(TagTextInfo(feed.photoId, true))
    }
  }

  override fun onBind(model: DetailFeed, callerContext: DetailContext) {
    super.onBind(model, callerContext)
    mTitleUserNameView.setOnFilterClickListener { expandDetail() }
    mTitleDescriptionView.setOnFilterClickListener { expandDetail() }
  }

  override fun onModelBound(model: DetailFeed, callerContext: DetailContext) {
    super.onModelBound(model, callerContext)
    callerContext.eventBus.register(this)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: TitleTextInfo) {
    // Only events whose label equals this model's photoId are handled. Any other event returns
    // without touching scrolling.
    if (model?.photoId != event.label) {
      return
    }
    setScrollEnabled(event.isEnabled)
  }
}
