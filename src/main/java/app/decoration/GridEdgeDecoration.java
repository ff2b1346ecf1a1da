/*
 * Insets grid items so every column ends up the same width, with edgeMargin at both outer sides
 * and spacing between columns, and adds vertical space around and between rows. getItemOffsets has
 * computeEdges fill leftEdges and rightEdges with per-column insets, guarded by the initialized
 * flag, and then reads them by span index. Both arrays come from the parent width and span count
 * seen on the first call and are not recomputed after that.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridEdgeDecoration extends RecyclerView.ItemDecoration {
    
    public int edgeMargin;
    public int verticalEdge;
    
    public int spacing;
    
    public boolean initialized;
    public float[] leftEdges;
    public float[] rightEdges;
    
    public GridEdgeDecoration(int edgeMargin, int verticalEdge, int spacing) {
        this.edgeMargin = edgeMargin;
        this.verticalEdge = verticalEdge;
        this.spacing = spacing;
    }
    
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        GridLayoutManager lm = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup lookup = lm.getSpanSizeLookup();
        int spanCount = lm.getSpanCount();
        
        computeEdges(parent, spanCount);
        
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        
        int itemRow = lookup.getSpanGroupIndex(position, spanCount);
        int lastRow = lookup.getSpanGroupIndex(parent.getAdapter().getItemCount() - 1, spanCount);
        
        int spanIndex = lookup.getSpanIndex(position, spanCount);
        int spanSize = lookup.getSpanSize(position);
        
        // An item spanning several columns takes the left inset of its first column and the right
        // inset of its last one.
        outRect.left = (int) leftEdges[spanIndex];
        outRect.right = (int) rightEdges[spanIndex + spanSize - 1];
        
        // A single row gets verticalEdge above and below; otherwise the first row gets
        // verticalEdge on top, inner rows put spacing below themselves, and the last row gets
        // verticalEdge at the bottom.
        if (lastRow == 0) {
            outRect.bottom = outRect.top = verticalEdge;
        } else if (itemRow == 0) {
            outRect.top = verticalEdge;
            outRect.bottom = spacing;
        } else if (itemRow < lastRow) {
            outRect.top = 0;
            outRect.bottom = spacing;
        } else {
            outRect.top = 0;
            outRect.bottom = verticalEdge;
        }
    }
    
    public final void computeEdges(RecyclerView parent, int spanCount) {
        if (initialized) {
            return;
        }
        
        int availableWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        
        float gridWidth =   // 列宽
            availableWidth * 1F / spanCount;
        
        float itemWidth =   // item宽
            (availableWidth - edgeMargin * 2 - spacing * (spanCount - 1)) * 1F / spanCount;
        
        if (leftEdges == null) {
            leftEdges = new float[spanCount];
            float offset = edgeMargin;
            for (int i = 0; i < spanCount; i++) {
                // Each inset is the item's wanted start minus its column's start. Example: width
                // 300, 3 spans, edgeMargin 10, spacing 5 give gridWidth 100, itemWidth 90 and left
                // insets 10, 5, 0; rightEdges mirrors this as 0, 5, 10, so every column keeps 100
                // - 10 = 90.
                leftEdges[i] = offset - gridWidth * i;
                offset += itemWidth + spacing;
            }
        }
        
        if (rightEdges == null) {
            rightEdges = new float[spanCount];
            float offset = edgeMargin;
            for (int i = spanCount - 1; i >= 0; i--) {
                rightEdges[i] = offset - gridWidth * (spanCount - 1 - i);
                offset += itemWidth + spacing;
            }
        }
        
        initialized = true;
    }
}
