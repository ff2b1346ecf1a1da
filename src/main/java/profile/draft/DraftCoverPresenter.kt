/*
 * Sets the height of the bound item's own view to four ninths of the screen width on every bind,
 * whatever the Boolean model is; a 1080-pixel-wide screen gives 480.
 */
package profile.draft

import android.view.View
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.util2.ScreenSize
import com.dalrario.kwik.mvps.bindSelfView

class DraftCoverPresenter : ItemPresenter<Boolean>() {
    val mCoverView: View by bindSelfView()

    public override fun onBind(model: Boolean, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        val params = mCoverView!!.layoutParams
        params.height = (ScreenSize.getScreenWidth() * (4.toFloat() / 9.toFloat())).toInt()
        mCoverView!!.layoutParams = params
    }
}
