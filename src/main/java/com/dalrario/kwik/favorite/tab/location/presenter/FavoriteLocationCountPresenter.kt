/*
 * Shows a favorited location's photo count in the row's root TextView on each bind.
 */
package com.dalrario.kwik.favorite.tab.location.presenter

import android.widget.TextView
import app.common.ui.ResourceUtils
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.util2.NumberFormatUtil
import com.dalrario.kwik.favorite.R
import com.dalrario.kwik.model.tag.LocationTag

class FavoriteLocationCountPresenter : ItemPresenter<LocationTag>() {

    val mCountTv by lazy { rootView as TextView}

    override fun onBind(model: LocationTag, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)

        // The formatted count is substituted into the tag_result_number string resource, so the
        // surrounding wording comes from resources.
        val count = NumberFormatUtil.formatCount(model.photoCount)

        val spannableString = ResourceUtils.getString(R.string.tag_result_number,count)

        mCountTv.text = spannableString
    }
}
