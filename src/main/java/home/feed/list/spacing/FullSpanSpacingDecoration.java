package home.feed.list.spacing;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Same spacing rules as SpacingDecoration, except the first row covers only positions 0 and 1.
 */
public class FullSpanSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * This flag carries state between calls. Position 0 sets it, and any later position resets it
     * to true. Because it starts true, position 1 laid out without position 0 just before it is
     * treated as outside the first row.
     */
    public boolean firstItemFullSpan = true;
    public int topSpacing;
    public int sideSpacing;

    public FullSpanSpacingDecoration(int topSpacing, int sideSpacing) {
        this.topSpacing = topSpacing;
        this.sideSpacing = sideSpacing;
        if (sideSpacing % 2 == 1) {
            this.sideSpacing++;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean inFirstRow;
        int lastPosition = parent.getAdapter().getItemCount();
        int curPosition = parent.getChildAdapterPosition(view);
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int topLeftRight = 1;
        outRect.top = this.topSpacing;
        outRect.bottom = 0;
        int topLeft = params.getSpanIndex();
        // Outer edge gets the full spacing, the gap between the two columns half of it on each side.
        if (topLeft == 0) {
            outRect.left = this.sideSpacing;
            outRect.right = outRect.left / 2;
        } else if (topLeft == 1) {
            outRect.left = this.sideSpacing / 2;
            outRect.right = this.sideSpacing;
        }
        if (curPosition < 2) {
            inFirstRow = true;
        } else {
            inFirstRow = false;
        }
        // A full-span first item pushes item 1 out of the first row.
        if (curPosition == 0) {
            this.firstItemFullSpan = params.isFullSpan();
        }
        if (this.firstItemFullSpan && curPosition == 1) {
            inFirstRow = false;
        }
        if (curPosition >= 1) {
            this.firstItemFullSpan = true;
        }
        boolean bottomLeftTop;
        // Marks the last pair of positions; for example, positions 4 and 5 when the count is 5 or
        // 6.
        if ((lastPosition - 1) / 2 == curPosition / 2) {
            bottomLeftTop = true;
        } else {
            bottomLeftTop = false;
        }
        if (inFirstRow) {
            outRect.top = 0;
            // Only position 0 with params.isFullSpan() true loses its side spacing. Other first-row items
            // keep it and lose only the top spacing.
            if (curPosition != 0 || !params.isFullSpan()) {
                topLeftRight = 0;
            }
            if (topLeftRight != 0) {
                outRect.left = 0;
                outRect.right = 0;
            }
        } else if (bottomLeftTop) {
            outRect.bottom = 0;
        }
    }
}
