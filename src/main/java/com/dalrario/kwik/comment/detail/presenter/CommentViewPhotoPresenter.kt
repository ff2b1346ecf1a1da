/*
 * On the "REVIEW_PHOTO_DETAIL" page, styles the bound TextView as a rounded, outlined button that
 * opens the comment's photo detail page; on any other page it does nothing. On bind, each comment
 * id is added to a list held in the caller context's state, so the check-click log fires once per
 * id. On a tap, it builds single-page photo parameters from the comment, starts the detail intent
 * from the DetailIntentFactory module, and logs the check.
 */
package com.dalrario.kwik.comment.detail.presenter

import android.widget.TextView
import app.page.ThemedPageActivity
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.comment.model.QComment
import app.comment.detail.presenter.CommentCallerContext
import app.comment.log.CommentLogger
import app.feed.listener.DetailIntentFactory
import app.feed.listener.PhotoParams
import app.core.presenter.Presenter2
import app.config.DrawableBuilder
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.common.ui.setOnGlobalFilterClickListener
import app.util2.asActivity
import com.xyz.library.inject.module.ModuleManager

class CommentViewPhotoPresenter : Presenter2<QComment, CommentCallerContext>() {

    /**
     * The presenter's own root view is used and is assumed to be a TextView.
     */
    private val mViewPhotoView: TextView by lazy(LazyThreadSafetyMode.NONE) { getView2() as TextView }

    private val mFromProfileReview by lazy(LazyThreadSafetyMode.NONE) {
        (viewContext.asActivity() as ThemedPageActivity).pageName == "REVIEW_PHOTO_DETAIL"
    }

    override fun onViewAttached() {
        super.onViewAttached()
        // Pages other than the review page keep the layout's default look and text.
        if (mFromProfileReview) {
            mViewPhotoView.run {
                background = DrawableBuilder.withRadius(
                    R.color.color_33222222,
                    DensityUtils.dpToPx(20f)
                ).apply {
                    withInnerStrokeRes(R.color.color_66ffffff, ResourceUtils.getDimensionPixelSize(R.dimen.kwai_dimen_1dp))
                }.build()
                text = ResourceUtils.getText(R.string.review_photo_detail)
            }
        }
    }

    override fun onBind2(model: QComment, callerContext: CommentCallerContext) {
        super.onBind2(model, callerContext)
        // The early return means no click listener is ever installed outside the review page.
        if (!mFromProfileReview) {
            return
        }
        // The list comes from state slot 1 and is shared across binds. The contains check keeps a
        // rebound comment from being logged twice.
        callerContext.getState<ArrayList<String>>(1)
            .apply {
                if (!contains(model.id)) {
                    add(model.id)
                    CommentLogger.logReviewPhotoCheckClick()
                }
            }
        mViewPhotoView.setOnGlobalFilterClickListener {
            // The parameters carry the comment's photo id, page type and the comment itself, so
            // the detail page opens on that single photo.
            val photoParams = PhotoParams.Builder(2147483637).run {
                setShowSinglePage(true)
                setPhotoId(model.comment.photoId)
                setPageType(model.comment.photoType)
                setComment(model.comment)
                build()
            }
            viewContext.startActivity(
                ModuleManager.getModule(DetailIntentFactory::class.java).createDetailIntent(photoParams)
            )
            CommentLogger.logReviewPhotoCheck()
        }
    }
}
