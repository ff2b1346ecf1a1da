/*
 * Writes each bound review comment's creation time, formatted by TimeUtils.formatSmartTime, into
 * the item's root text view.
 */
package com.dalrario.kwik.comment.review.presenter

import android.widget.TextView
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder.HolderContext
import com.dalrario.kwik.comment.model.QComment
import app.util2.TimeUtils
import kotlin.LazyThreadSafetyMode

class ReviewCreateTimePresenter : ItemPresenter<QComment>() {

    /**
     * Holds the creation time; the root view must be a TextView or the first bind throws.
     */
    private val mLookCountView by lazy(LazyThreadSafetyMode.NONE) { rootView as TextView }

    override fun onBind(qComment: QComment, callerContext: HolderContext) {
        super.onBind(qComment, callerContext)
        mLookCountView.text = TimeUtils.formatSmartTime(qComment.comment.createdTime)
    }
}
