/*
 * Adds horizontal gaps around the items of the suggested-user row.
 */
package app.homepage.pymk

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PymkSpacingDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.top = 0
        outRect.bottom = 0
        outRect.left = spacing
        // Every item gets spacing on its left and only the last item also gets it on its right.
        // With three items and spacing 6, the row has gaps of 6 at both ends and between items.
        if (parent.getChildAdapterPosition(view) == parent.layoutManager!!.itemCount - 1) {
            outRect.right = spacing
        }
    }
}
