/*
 * Shows a favorited hashtag's view count in the row's root TextView, refreshed on every bind.
 */
package com.dalrario.kwik.favorite.tab.hashtag.presenter

import android.widget.TextView
import app.common.ui.ResourceUtils
import app.tag.model.TagDetail
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.util2.NumberFormatUtil
import com.dalrario.kwik.favorite.R

class FavoriteHashTagCountPresenter : ItemPresenter<TagDetail>() {

    val mCountTv by lazy { rootView as TextView }

    override fun onBind(model: TagDetail, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)

        // A missing tag state counts as 0, and the formatted number is substituted into the
        // view_number string resource.
        val count = NumberFormatUtil.formatCount(model.tagState?.viewedCount?:0)

        val spannableString = ResourceUtils.getString(R.string.view_number,count)

        mCountTv.text = spannableString
    }
}
