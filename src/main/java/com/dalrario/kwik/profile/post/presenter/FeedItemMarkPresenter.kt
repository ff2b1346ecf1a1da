package com.dalrario.kwik.profile.post.presenter

import android.widget.ImageView
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.profile.R

class FeedItemMarkPresenter : ItemPresenter<Feed>() {
    val mCoverView by lazy { rootView as ImageView }

    override fun onBind(model: Feed, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        val type = model.mPhoto?.mType
        // Type 1 clears the mark, 2 and 3 set icons; any other type or a null photo also clears
        // the image.
        when {
            type == 1 -> mCoverView.setImageDrawable(null)
            type == 2 -> mCoverView.setImageResource(R.drawable.ic_tag_image_white_16)
            type == 3 -> mCoverView.setImageResource(R.drawable.ic_phototext)
            else -> mCoverView.setImageDrawable(null)
        }
    }
}
