/*
 * Gives a hashtag cover image a rounded, translucent dark background when its view attaches,
 * without reading any bound model.
 */
package com.dalrario.kwik.favorite.tab.hashtag.presenter

import android.widget.ImageView
import app.config.DrawableBuilder
import app.common.ui.ResourceUtils
import app.tag.model.TagDetail
import app.list.adapter.ItemPresenter
import com.dalrario.kwik.favorite.R

class FavoriteHashTagCoverPresenter : ItemPresenter<TagDetail>() {

    val mCoverView by lazy { rootView as ImageView }

    /**
     * Set on attach rather than bind, so the drawable is rebuilt per attachment, not per row
     * shown.
     */
    override fun onViewAttached() {
        super.onViewAttached()

        val builder = DrawableBuilder.rounded(
                R.color.color_66222222,
                ResourceUtils.getDimensionPixelSize(R.dimen.rect_image_radius))
        mCoverView.background = builder.build()
    }
}
