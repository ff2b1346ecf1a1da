/*
 * Binds the title bar of the article detail screen. When attached, the bar gets a top-to-bottom
 * gradient background. On bind, the avatar, which is circular with a placeholder, is loaded from
 * the context holder's feed user, and the name view is bound to the model's user. Once the model
 * is bound, a scroll listener on the context's RecyclerView shows the avatar and name only after
 * scrolling past low view types, and an avatar click logs an event and opens the profile through
 * the host activity's detail fragment.
 */
package com.dalrario.kwik.articledetail.presenter

import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.config.DrawableBuilder
import app.image.ImageConfigProvider
import app.common.ui.setOnFilterClickListener
import app.articledetail.ArticleDetailContext
import app.main.core.articledetail.adapter.ArticleDetailAdapter
import app.logging.EventLogger
import app.core.presenter.Presenter2
import app.user.util.getAvatarUrl

import com.facebook.drawee.generic.RoundingParams
import com.dalrario.kwik.articledetail.ArticleDetailActivity
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.mvps.bindSelfView
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.useroperator.name.AuthenticationNameView

class ArticleDetailTitleBarPresenter : Presenter2<Feed, ArticleDetailContext>() {

    private val mTitleBarView: View by bindSelfView()
    private val mAvatarView: KwaiImageView by bindView(R.id.pic_detail_title_bar_avatar)
    private val mNameView: AuthenticationNameView by bindView(R.id.pic_detail_title_user_name_view)

    override fun onViewAttached() {
        super.onViewAttached()
        val b = DrawableBuilder.gradient(0)
        // The gradient runs from the first color resource at the top to transparent at the bottom.
        b.withGradient(intArrayOf(R.color.color_66222222, R.color.color_transparent), GradientDrawable.Orientation.TOP_BOTTOM)
        mTitleBarView.setBackground(b.build())
    }

    override fun onBind2(model: Feed, callerContext: ArticleDetailContext) {
        super.onBind2(model, callerContext)
        val builder = ImageConfigProvider.create(mAvatarView)
        builder.setRoundingParams(RoundingParams.asCircle())
        builder.setPlaceholder(R.drawable.ic_avatar_pf)
        builder.load(callerContext.holder.feed.mUser.getAvatarUrl()).submit()
        mNameView.bind(model.mUser)
    }

    override fun onModelBound(model: Feed, callerContext: ArticleDetailContext) {
        super.onModelBound(model, callerContext)
        // Listeners are attached only after binding, because they depend on the context's
        // RecyclerView.
        setupListeners()
    }

    fun setupListeners() {
        // The caller context must be non-null here, or the assertion throws.
        getContext3()!!.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.getLayoutManager() as LinearLayoutManager
                val firstPosition = layoutManager.findFirstVisibleItemPosition()
                val adapter = recyclerView.getAdapter() as ArticleDetailAdapter
                // The first visible item's view type decides visibility: type 4 or higher shows
                // the avatar and name, while type 3 or lower hides them.
                if (adapter.getItemViewType(firstPosition) > 3) {
                    mAvatarView.setVisibility(View.VISIBLE)
                    mNameView.setVisibility(View.VISIBLE)
                } else {
                    // INVISIBLE keeps the views' layout space, so the title bar does not shift as
                    // they toggle.
                    mAvatarView.setVisibility(View.INVISIBLE)
                    mNameView.setVisibility(View.INVISIBLE)
                }
            }
        })

        // The click assumes the hosting context is an ArticleDetailActivity; if that activity has
        // no detail fragment, nothing is opened after the event is logged.
        mAvatarView.setOnFilterClickListener { view ->
            EventLogger.logAvatarClick()
            (viewContext as ArticleDetailActivity).photoDetailFragment?.goToProfile()
        }
    }
}
