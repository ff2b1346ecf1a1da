/*
 * Spaces items in a two-column staggered grid: each item gets the top spacing and split side
 * spacing based on its span index. Items at positions 0 to 2 lose the top spacing, and position 0
 * also loses side spacing when it spans both columns.
 */
package home.feed.list.spacing;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    public int topSpacing;
    public int sideSpacing;

    public SpacingDecoration(int topSpacing, int sideSpacing) {
        this.topSpacing = topSpacing;
        this.sideSpacing = sideSpacing;
        // Odd spacing is rounded up so the two half gaps match the outer edge: 15 becomes 16,
        // halves of 8.
        if (sideSpacing % 2 == 1) {
            this.sideSpacing++;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int lastItemIndex = parent.getAdapter().getItemCount();
        int curPosition = parent.getChildAdapterPosition(view);
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int leftRight = 1;
        // Only span indices 0 and 1 are handled, matching the two-column grid.
        int topBottom = params.getSpanIndex();
        outRect.top = this.topSpacing;
        outRect.bottom = 0;
        // Outer edge gets the full spacing, the gap between the two columns half of it on each side.
        if (topBottom == 0) {
            outRect.left = this.sideSpacing;
            outRect.right = outRect.left / 2;
        } else if (topBottom == 1) {
            outRect.left = this.sideSpacing / 2;
            outRect.right = this.sideSpacing;
        }
        boolean topLeftRight;
        boolean bottomLeftRight = true;
        // Three positions count as the top row here: 0, 1 and 2.
        if (curPosition <= 2) {
            topLeftRight = true;
        } else {
            topLeftRight = false;
        }
        // Pairs positions by dividing by two: with 8 items the last index 7 gives 3, so positions
        // 6 and 7 form the bottom pair.
        if ((lastItemIndex - 1) / 2 != curPosition / 2) {
            bottomLeftRight = false;
        }
        if (topLeftRight) {
            // Left and right are zeroed only at position 0 when params.isFullSpan() returns true. Other
            // top-row items keep their side spacing.
            if (curPosition != 0 || !params.isFullSpan()) {
                leftRight = 0;
            }
            if (leftRight != 0) {
                outRect.left = 0;
                outRect.right = 0;
            }
            outRect.top = 0;
        } else if (bottomLeftRight) {
            outRect.bottom = 0;
        }
    }
}
