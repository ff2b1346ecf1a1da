/*
 * Binds to its own item view through bindSelfView. On every bind it writes a new height into that
 * view's existing layout params and assigns them back, which makes Android lay the view out again.
 */
package comment.review.presenter

import android.view.View
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.util2.ScreenSize
import com.dalrario.kwik.comment.model.QComment
import com.dalrario.kwik.mvps.bindSelfView

/**
 * Sizes the cover view's height as a fixed fraction of the screen width.
 */
class ReviewCoverItemPresenter : ItemPresenter<QComment>() {

    private val coverViewDelegate = bindSelfView<View>()

    val mCoverView by coverViewDelegate

    override fun onBind2(model: QComment, callerContext: ItemViewHolder.HolderContext) {
        super.onBind2(model, callerContext)
        val layoutParams = mCoverView.layoutParams
        // The height depends only on the screen width: a 900 px wide screen gives 900 × 0.44444445
        // = 400.000005, truncated to 400 px.
        layoutParams.height = (ScreenSize.getScreenWidth() * 0.44444445f).toInt()
        mCoverView.layoutParams = layoutParams
    }

}
