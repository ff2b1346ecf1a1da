/*
 * Gives a location cover image a flat translucent dark background when its view attaches; unlike
 * the hashtag cover, no corner radius is applied and no model is read.
 */
package com.dalrario.kwik.favorite.tab.location.presenter

import android.widget.ImageView
import app.config.DrawableBuilder
import app.list.adapter.ItemPresenter
import com.dalrario.kwik.favorite.R
import com.dalrario.kwik.model.tag.LocationTag

class FavoriteLocationCoverPresenter : ItemPresenter<LocationTag>() {

    val mCoverView by lazy { rootView as ImageView }

    override fun onViewAttached() {
        super.onViewAttached()

        mCoverView.background = DrawableBuilder.solid(R.color.color_66222222).build()
    }
}
