/*
 * Base for list-item presenters whose root view is an avatar image. When the view attaches, it
 * builds a solid color placeholder from the theme attribute. On each bind it applies that
 * placeholder, then hands the view and model to the subclass's bindAvatar. onViewAttached must run
 * before onBind2, because the lateinit placeholder is read there.
 */
package com.dalrario.kwik.favorite.tab.presenter

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import app.common.ui.ResourceUtils
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder.HolderContext
import app.util2.AttrUtils
import com.dalrario.kwik.favorite.R
import com.dalrario.kwik.image.KwaiImageView

abstract class BaseFavoriteAvatarPresenter<T : Any> : ItemPresenter<T>() {

    val mAvatarView: KwaiImageView by lazy { rootView as KwaiImageView }
    lateinit var mPlaceHolderDrawable: Drawable

    override fun onViewAttached() {
        super.onViewAttached()
        val resId = AttrUtils.getResourceId(viewContext, R.attr.favorite_cover_bg_color)
        mPlaceHolderDrawable = ColorDrawable(ResourceUtils.getColor2(resId))
    }

    override fun onBind2(model: T, callerContext: HolderContext) {
        super.onBind2(model, callerContext)
        mAvatarView.setPlaceHolderImage(mPlaceHolderDrawable)
        bindAvatar(mAvatarView, model)
    }

    abstract fun bindAvatar(avatarView: KwaiImageView, model: T)
}
