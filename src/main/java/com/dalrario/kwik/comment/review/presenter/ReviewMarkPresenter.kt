/*
 * Shows a tag drawable on review items whose comment type is 2 and clears the image for every
 * other type.
 */
package com.dalrario.kwik.comment.review.presenter

import android.widget.ImageView
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder.HolderContext
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.comment.model.QComment
import kotlin.LazyThreadSafetyMode

class ReviewMarkPresenter : ItemPresenter<QComment>() {

    private val mCoverView by lazy(LazyThreadSafetyMode.NONE) { rootView as ImageView }

    override fun onBind(model: QComment, callerContext: HolderContext) {
        super.onBind(model, callerContext)
        if (model.comment.type == 2) {
            mCoverView.setImageResource(R.drawable.ic_tag_image_white_16)
        } else {
            // Clearing matters because holders are reused, and a recycled view would otherwise
            // keep the previous item's tag.
            mCoverView.setImageDrawable(null)
        }
    }

}
