/*
 * Drives a like icon for an item and keeps its selected state in step with like changes.
 * onViewAttached takes the root view as the icon if it is an ImageView and gives it a drawable
 * whose selected state shows the liked image. onBind2 then rebuilds the LikeAction, copies the
 * local favorite flag onto the icon and makes a click toggle the action. Once a model is bound the
 * presenter listens on EventBus, and matching ItemRecord events update both flag and icon until
 * onDestroy2 unregisters it.
 */
package com.dalrario.kwik.favoriteoperator.presenter

import android.widget.ImageView
import app.common.ui.ViewClickUtils
import app.config.DrawableBuilder
import app.core.presenter.Presenter2
import app.feed.model.ItemRecord
import app.util2.AttrUtils
import com.dalrario.kwik.favoriteoperator.R
import favorite.follow.LikeAction
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class FavoritePresenter<MODEL : Any, CONTEXT: Any?> : Presenter2<MODEL, CONTEXT>() {
    private var favorite = false
    @JvmField var icon: ImageView? = null

    /**
     * Built lazily on first read; if createOperator returns null nothing is cached, so each later
     * read tries again.
     */
    var operator: LikeAction? = null
        get() {
            var operator = field
            if (operator == null) {
                operator = createOperator()
                field = operator
            }
            return operator
        }

    /** May be null while the model lacks what the action needs; it is asked again on the next bind. */
    abstract fun createOperator(): LikeAction?

    override fun onBind2(model: MODEL, context: CONTEXT & Any) {
        super.onBind2(model, context)
        // Replaced on every bind so the action always refers to the current model.
        operator = createOperator()
        // Reads the local flag, which changes only through setFavorite or a matching event, not
        // from the model.
        icon?.isSelected = isFavorite()
        icon?.let { icon ->
            ViewClickUtils.setOnFilterClickListener(icon) {
                toggleFavorite()
            }
        }
    }

    override fun onViewAttached() {
        super.onViewAttached()
        // Stays null when the root is not an ImageView, and every icon step here and in onBind2 is
        // then skipped.
        icon = rootView as? ImageView
        // The same color is used for both the normal and the selected drawable.
        val attr = AttrUtils.getResourceId(viewContext, R.attr.theme_icon_color)
        icon?.let { icon ->
            DrawableBuilder.create(R.drawable.ic_ha_like_24, attr).apply {
                withSelectedDrawableRes(R.drawable.ic_ha_liked_24)
                withSelectedColorRes(attr)
            }.build().let(icon::setImageDrawable)
        }
    }

    override fun onDestroy2() {
        super.onDestroy2()
        EventBus.getDefault().unregister(this)
    }

    override fun onModelBound(model: MODEL, context: CONTEXT & Any) {
        super.onModelBound(model, context)
        EventBus.getDefault().register(this)
    }

    open fun toggleFavorite() {
        operator?.toggle();
    }

    open fun setFavorite(isFavorite: Boolean) {
        favorite = isFavorite
    }

    open fun isFavorite() = favorite
    fun getIcon() = icon

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(feed: ItemRecord) {
        operator?.let {
            // An event applies only when both its index equals the action's itemType and its
            // itemId matches.
            if (feed.index == it.itemType && feed.itemId == it.itemId) {
                setFavorite(feed.selected)
                icon?.isSelected = feed.selected
            }
        }
    }
}
