/*
 * Sizes a grid cell's cover view to a fixed fraction of screen width on each bind, whatever the
 * feed.
 */
package app.tag.feed.presenter

import android.view.View
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.util2.ScreenSize
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.mvps.bindSelfView

class TagFeedCoverSizePresenter : ItemPresenter<Feed>() {
    private val mCoverView by bindSelfView<View>()
    override fun onBind(model: Feed, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        val params = mCoverView.layoutParams
        // Cover height is 4/9 of the screen width
        params.height = (ScreenSize.getScreenWidth() * 0.44444445f).toInt()
        // Assigning the params back makes the view lay out again; a 1080-pixel-wide screen, for
        // example, gives a height of 480.
        mCoverView.layoutParams = params
    }
}
