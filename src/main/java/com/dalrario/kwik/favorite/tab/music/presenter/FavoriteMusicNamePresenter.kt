/*
 * Writes a music item's name into the root TextView on every bind.
 */
package com.dalrario.kwik.favorite.tab.music.presenter

import android.widget.TextView
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import com.dalrario.kwik.model.Music

class FavoriteMusicNamePresenter : ItemPresenter<Music>() {


    override fun onBind(model: Music, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        // A null or empty name writes an empty string, so a recycled row never keeps the previous
        // item's name.
        if (model.name.isNullOrEmpty()) {
            mNameTv.text = ""
        } else {
            mNameTv.text = model.name
        }
    }



    val mNameTv by lazy { rootView as TextView }


}
