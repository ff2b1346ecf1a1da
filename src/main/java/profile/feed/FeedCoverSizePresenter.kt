/*
 * Sets the height of the bound item's own view to four ninths of the screen width on every bind,
 * whatever the feed is; a 1080-pixel-wide screen gives 480.
 */
package profile.feed

import android.view.View
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.util2.ScreenSize
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.mvps.bindSelfView

class FeedCoverSizePresenter : ItemPresenter<Feed>() {
    val mCoverView: View by bindSelfView()

    public override fun onBind(model: Feed, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        val params = mCoverView!!.layoutParams
        params.height = (ScreenSize.getScreenWidth() * (4.toFloat() / 9.toFloat())).toInt()
        mCoverView!!.layoutParams = params
    }
}
