/*
 * Shows a review comment's thumbnail in the item's image view, applying the placeholder theme
 * before loading the first thumbnail URL.
 */
package com.dalrario.kwik.comment.review.presenter

import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder.HolderContext
import com.dalrario.kwik.comment.model.QComment
import com.dalrario.kwik.image.KwaiImageView
import app.image.placeholder.DraweeBinder
import app.image.placeholder.setPlaceholderTheme
import kotlin.LazyThreadSafetyMode

class ReviewCoverPresenter : ItemPresenter<QComment>() {

    private val mCoverView by lazy(LazyThreadSafetyMode.NONE) {  rootView as KwaiImageView }

    override fun onBind(qComment: QComment, callerContext: HolderContext) {
        super.onBind(qComment, callerContext)
        bindCover(qComment)
    }

    private fun bindCover(comment: QComment) {
        setPlaceholderTheme(mCoverView, true)
        // With no thumbnail or a null URL list nothing is loaded, while an empty list passes an
        // empty string to the binder.
        comment.comment.thumbnail?.urls?.let {
            DraweeBinder.setImageUrl(mCoverView, if (it.isNotEmpty()) it[0] else "")
        }
    }
}
