/*
 * Shows a music item's photo count as a label. On each bind the raw count is formatted by
 * NumberFormatUtil, inserted into the tag_result_number string resource, and written to the root
 * view.
 */
package com.dalrario.kwik.favorite.tab.music.presenter

import android.widget.TextView
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import com.dalrario.kwik.favorite.R
import com.dalrario.kwik.model.Music
import app.util2.NumberFormatUtil
import app.common.ui.ResourceUtils

class FavoriteMusicCountPresenter : ItemPresenter<Music>() {

    override fun onBind(model: Music, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        val result = NumberFormatUtil.formatCount(model.photoCount)
        val resultContent = ResourceUtils.getString(R.string.tag_result_number, result)
        mCountTv.text = resultContent
    }



    /**
     * The cast runs on first access, so a root view that is not a TextView fails at the first
     * bind.
     */
    val mCountTv by lazy { rootView as TextView }


}
