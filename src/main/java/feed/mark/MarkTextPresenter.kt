/*
 * Shows a feed's mark text on a rounded colored background, or hides the text view when there is
 * no mark.
 */
package feed.mark

import android.view.View
import android.widget.TextView
import app.config.DrawableBuilder
import app.feed.article.getMark
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import com.dalrario.kwik.feedoperator.R
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.mvps.bindSelfView

class MarkTextPresenter : ItemPresenter<Feed>() {

    override fun onBind(model: Feed, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        val mark = model.getMark()
        if (mark.isNullOrEmpty()) {
            // INVISIBLE keeps the view's space in the layout, unlike GONE.
            mMarkTextView.visibility = View.INVISIBLE
        } else {
            mMarkTextView.visibility = View.VISIBLE
            mMarkTextView.text = model.getMark()
            // The corner radius is half the layout height, which gives pill-shaped ends. For
            // example, a height of 40 px gives a radius of 20.
            mMarkTextView.background = DrawableBuilder
                .rounded(
                    R.color.color_7547ff,
                    mMarkTextView.layoutParams.height / 2.0f
                )
                .build()
        }
    }

    val mMarkTextView: TextView by bindSelfView()
}
