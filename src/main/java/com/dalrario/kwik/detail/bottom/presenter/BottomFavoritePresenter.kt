package com.dalrario.kwik.detail.bottom.presenter

import android.widget.ImageView
import app.config.DrawableBuilder
import app.common.ui.ViewClickUtils
import favorite.model.CollectParams
import detail.bottom.BottomPresenterBase
import app.feed.model.ItemRecord
import app.core.feature.model.feed.feedId
import app.core.feature.model.feed.isFavorite
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.detail.bottom.DetailBottomLayout
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.mvps.bindView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BottomFavoritePresenter : BottomPresenterBase() {

    private val mFavoriteView: ImageView by bindView(R.id.favorite_view)

    /**
     * The drawable has an unliked and a liked state; toggling isSelected switches between them, so
     * no image reload is needed.
     */
    override fun onCreate() {
        super.onCreate()
        mFavoriteView.setImageDrawable(DrawableBuilder.create(R.drawable.ic_ha_like_24).apply {
            withSelectedDrawableRes(R.drawable.ic_ha_liked_24)
        }.build())
    }

    override fun onDestroy2() {
        super.onDestroy2()
        // Registration happens only in onFirstBind, so a presenter destroyed before its first bind
        // has nothing to unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onBind(model: Feed, callerContext: DetailBottomLayout) {
        super.onBind(model, callerContext)
        // Each bind resets the state from the model; later changes arrive through onEvent.
        mFavoriteView.isSelected = model.isFavorite
    }

    override fun onFirstBind(model: Feed, callerContext: DetailBottomLayout) {
        super.onFirstBind(model, callerContext)

        // Registering here instead of in onBind keeps it to once, since EventBus rejects
        // registering the same subscriber twice.
        EventBus.getDefault().register(this)

        ViewClickUtils.setOnFilterClickListener(mFavoriteView) {
            // Uses the presenter's current model, not the first bound one
            callerContext.eventBus?.post(CollectParams(this.model.feedId, true, "DETAIL_BOTTOM"))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ItemRecord) {
        // Only records with index 1 are handled, and only for the feed this presenter currently
        // shows.
        if (event.index == 1) {
            if (event.itemId == model?.feedId) {
                mFavoriteView.isSelected = event.selected
            }
        }
    }
}
