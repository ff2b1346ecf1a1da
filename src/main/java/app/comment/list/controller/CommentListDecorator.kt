/*
 * Sets the vertical spacing between rows of the comment list and keeps it current as rows change.
 * On attach, a SpacingItemDecoration is added to the recycler view. A ListChangeObserver is
 * registered on the fragment's originAdapter. The decoration computes each row's top offset from
 * its own view type and the previous row's view type. It also pads the last row at the bottom, so
 * inserts and removals must trigger a recompute of the offsets.
 */
package app.comment.list.controller

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils as ResourcesUtil
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.comment.list.CommentListFragment

class CommentListDecorator(fragment: CommentListFragment) : BaseCommentController(
        fragment) {
    /**
     * Runs once the fragment view exists, because both the recycler view lookup and the adapter
     * registration need it.
     */
    override fun onViewAttached() {
        super.onViewAttached()

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.addItemDecoration(SpacingItemDecoration())
        // Without this observer, offsets cached for neighbouring rows would stay stale after rows
        // are inserted or removed.
        mFragment.originAdapter.registerAdapterDataObserver(ListChangeObserver(recyclerView))
    }

    /**
     * Only insertions and removals force a full decoration pass. Either one can change which row
     * is last or which row follows a type-3 row.
     */
    class ListChangeObserver(val recyclerView: RecyclerView) :
            RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)

            recyclerView.invalidateItemDecorations()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)

            recyclerView.invalidateItemDecorations()
        }
    }

    class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        companion object {
            val SPACE_SMALL = DensityUtils.dpToPx(8f)
            val SPACE_MEDIUM = DensityUtils.dpToPx(12f)
            val SPACE_LARGE = DensityUtils.dpToPx(18f)
            val SPACE_DEFAULT = DensityUtils.dpToPx(16f)
            /**
             * Bottom padding for the last row: 8dp plus the publish container's height and its
             * bottom margin.
             */
            val SPACE_BOTTOM = DensityUtils.dpToPx(8f) + ResourcesUtil.getDimensionPixelSize(R.dimen.comment_publish_container_height) + ResourcesUtil.getDimensionPixelSize(R.dimen.comment_publish_container_margin_bottom)
        }

        fun isTypeThreeAt(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>, position: Int): Boolean {
            return adapter.getItemViewType(position) == 3
        }

        fun isTypeTwoAt(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>, position: Int): Boolean {
            return adapter.getItemViewType(position) == 2
        }

        /**
         * The checks run in a fixed order and the first match wins. Row 0 always gets 18dp,
         * whatever its type. A type-2 row gets 12dp and a type-3 row gets 8dp. A row just after a
         * type-3 row gets 8dp, and every other row gets 16dp.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)

            // If no adapter is attached, no offsets are set.
            val adapter = parent.adapter as RecyclerView.Adapter<out RecyclerView.ViewHolder>? ?: return

            val position = parent.getChildAdapterPosition(view)
            // A row being removed or animated may have no adapter position, so it gets no spacing.
            if (position == RecyclerView.NO_POSITION) return

            if (position == 0) {
                outRect.top = SPACE_LARGE
            } else if (isTypeTwoAt(adapter, position)) {
                outRect.top = SPACE_MEDIUM
            } else if (isTypeThreeAt(adapter, position)) {
                outRect.top = SPACE_SMALL
            } else if (position > 0 && isTypeThreeAt(adapter, position - 1)) {
                outRect.top = SPACE_SMALL
            } else {
                outRect.top = SPACE_DEFAULT
            }

            // Leave room for the comment input bar below the last item
            if (position == adapter.getItemCount() - 1) {
                outRect.bottom = SPACE_BOTTOM
            }

        }
    }
}
