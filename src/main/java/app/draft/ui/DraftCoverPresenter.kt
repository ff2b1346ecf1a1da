/*
 * Sizes each draft item's cover view when a Draft is bound, setting its height from the screen
 * width.
 */
package app.draft.ui

import android.view.View
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.util2.ScreenSize
import com.dalrario.kwik.draft.model.Draft
import com.dalrario.kwik.mvps.bindSelfView

internal class DraftCoverPresenter : ItemPresenter<Draft>() {

    val mCoverView: View by bindSelfView()

    override fun onBind2(model: Draft, callerContext: ItemViewHolder.HolderContext) {
        super.onBind2(model, callerContext)
        val layoutParams = mCoverView.layoutParams
        // The height is a fixed fraction of the screen width, e.g. a 1080 px width gives 480 px;
        // the width is left as it is.
        layoutParams.height = (ScreenSize.getScreenWidth() * 0.44444445f).toInt()

        mCoverView.layoutParams = layoutParams
    }
}
