/*
 * Writes a favorited location's name into the row's root TextView on each bind, with no prefix
 * added.
 */
package com.dalrario.kwik.favorite.tab.location.presenter

import android.widget.TextView
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import com.dalrario.kwik.model.tag.LocationTag

class FavoriteLocationNamePresenter : ItemPresenter<LocationTag>() {

    val mNameTv by lazy { rootView as TextView}

    override fun onBind(model: LocationTag, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)

        // Assigned on every bind so a reused row shows the current location's name.
        mNameTv.text = model.tagName
    }
}
