/*
 * Picks a small mark icon for a feed item from its photo type and shows it in the presenter's own
 * image view.
 */
package feed.mark

import android.widget.ImageView
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import com.dalrario.kwik.feedoperator.R
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.mvps.bindSelfView

class MarkImagePresenter : ItemPresenter<Feed>() {

    override fun onBind(model: Feed, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        // Other photo types clear the mark
        when (model.mPhoto?.mType) {
            2 ->
                mMarkView.setImageResource(R.drawable.ic_tag_image_white_16)
            3 ->
                mMarkView.setImageResource(R.drawable.ic_phototext)
            else -> mMarkView.setImageDrawable(null)
        }
    }

    /**
     * Bound through bindSelfView, so the presenter's root view is used as this ImageView.
     */
    val mMarkView: ImageView by bindSelfView()
}
