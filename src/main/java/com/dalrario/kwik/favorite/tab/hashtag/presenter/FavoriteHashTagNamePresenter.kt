/*
 * Shows a favorited hashtag's name with a leading '#' in the row's root TextView.
 */
package com.dalrario.kwik.favorite.tab.hashtag.presenter

import android.annotation.SuppressLint
import android.widget.TextView
import app.tag.model.TagDetail
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder

class FavoriteHashTagNamePresenter : ItemPresenter<TagDetail>() {

    val mNameTv by lazy { rootView as TextView }

    @SuppressLint("SetTextI18n")
    override fun onBind(model: TagDetail, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)

        val tagName = model.tagInfo?.tagName

        // A missing tag name clears the current text
        if (tagName != null) {
            // An empty name would otherwise show a bare '#', so it is cleared like a null one;
            // every branch assigns text so a reused row drops the previous name.
            if (tagName.isEmpty()) {
                mNameTv.text = ""
            } else {
                mNameTv.text = "#$tagName"
            }
        } else {
            mNameTv.text = ""
        }
    }
}
