/*
 * Sets item offsets for grid-style RecyclerView layouts so that outer edges get edgeSpacing,
 * neighbouring columns sit spacing apart, and rows get top and bottom gaps. getItemOffsets finds
 * the span count, the item's span index and whether it is in the first row, then splits the
 * horizontal space with one shared formula. Only the GridLayoutManager branch can mark an item as
 * bottom.
 */
package app.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class GridSpacingItemDecoration(
    private val edgeSpacing: Int,
    private val spacing: Int,
    /**
     * 第一行距离顶部的间隔
     */
    private val firstRowTop: Int,
    /**
     * 除第一行外距顶部的间隔
     */
    private val otherRowTop: Int,
    /**
     * 最后一行距离底部的间隔
     */
    private val bottomSpacing: Int,
) : RecyclerView.ItemDecoration() {

    private val firstRowLanes: HashSet<Int> = HashSet()
    /**
     * Reused buffer for findFirstVisibleItemPositions, reallocated only when the span count
     * changes.
     */
    private var spanLanes: IntArray? = null

    fun containsValue(array: IntArray, value: Int): Boolean {
        return array.any { it == value }
    }

    fun isInFirstRow(
        layoutManager: StaggeredGridLayoutManager,
        spanCount: Int,
        itemPosition: Int
    ): Boolean {
        if (spanLanes?.size != spanCount) {
            spanLanes = IntArray(spanCount)
        }
        val lanes = spanLanes
        // If any span's first visible position is 0, the list top is showing and all of them count
        // as the first row, e.g. [0, 1, 2] for three spans; otherwise the set stays empty.
        layoutManager.findFirstVisibleItemPositions(lanes)
        firstRowLanes.clear()
        if (containsValue(lanes!!, 0)) {
            lanes.forEach {
                firstRowLanes.add(it)
            }
        }
        return firstRowLanes.contains(itemPosition)
    }

    /**
     * Uses space at the edges and between columns, with no top or bottom gaps.
     */
    constructor(space: Int) : this(space, space, 0, 0, 0)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemPosition: Int
        val spanSize: Int
        var spanIndex = 0
        var isBottom = false
        val inFirstRow: Boolean
        var layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            spanSize = layoutManager.spanCount
            itemPosition = parent.getChildAdapterPosition(view)
            // Treats each item as one span wide, so item 7 with 3 spans gets index 1.
            spanIndex = itemPosition % spanSize
            inFirstRow = itemPosition < spanSize
            val lastRowSpanIndex =
                layoutManager.spanSizeLookup.getSpanGroupIndex(itemPosition, spanSize)
            val totalLastRowSpanIndex =
                layoutManager.spanSizeLookup.getSpanGroupIndex(parent.adapter!!.itemCount - 1, spanSize)
            // An item is bottom when it is in the same span group (row) as the last adapter item.
            isBottom = lastRowSpanIndex == totalLastRowSpanIndex
        } else {
            layoutManager = layoutManager as? StaggeredGridLayoutManager
            if (layoutManager != null) {
                spanSize = layoutManager.spanCount
                itemPosition = parent.getChildAdapterPosition(view)
                spanIndex =
                    (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex
                inFirstRow = isInFirstRow(layoutManager, spanSize, itemPosition)
            } else {
                // Other layout managers have no span count here; they are laid out as one column.
                spanSize = 1
                inFirstRow = false
            }
        }
        // sw is each item's total left plus right offset, so all columns shrink equally; edge 10,
        // spacing 8 and 3 spans give sw = 36 / 3 = 12 and left/right of 10/2, 6/6, 2/10, making
        // each inner gap 2 + 6 = 8.
        val sw: Int = (edgeSpacing * 2 + spacing * (spanSize - 1)) / spanSize
        outRect.left = edgeSpacing + spacing * spanIndex - spanIndex * sw
        outRect.right = sw - outRect.left
        if (inFirstRow) {
            outRect.top = firstRowTop
        } else {
            outRect.top = otherRowTop
        }
        if (isBottom) {
            outRect.bottom = bottomSpacing
        }
    }
}
