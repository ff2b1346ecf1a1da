/*
 * Once the view attaches, puts a solid background built from color_66222222 on the cover image
 * view, whichever music item is bound later.
 */
package com.dalrario.kwik.favorite.tab.music.presenter

import android.widget.ImageView
import app.list.adapter.ItemPresenter
import com.dalrario.kwik.favorite.R
import com.dalrario.kwik.model.Music
import app.config.DrawableBuilder

class FavoriteMusicCoverPresenter : ItemPresenter<Music>() {

    override fun onViewAttached() {
        super.onViewAttached()
        mCoverView.background = DrawableBuilder.solidColor(R.color.color_66222222).build()

    }



    val mCoverView by lazy { rootView as ImageView }


}
