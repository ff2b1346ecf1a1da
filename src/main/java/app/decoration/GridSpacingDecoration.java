/*
 * Gives a grid of single-span columns equal horizontal gaps of spacing, including at both outer
 * sides, and spacing above every row after the first; the column comes from the position modulo
 * the span count.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    
    public final int spacing;
    
    /**
     * @param spacing 间隙
     */
    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }
    
    public void applyGridOffsets(Rect outRect, RecyclerView parent, int position) {
        GridLayoutManager lm = (GridLayoutManager) parent.getLayoutManager();
        int columnCount = lm.getSpanCount();
        
        int availableWidth = spacing * (columnCount + 1);
        int itemWidth = availableWidth / columnCount;
        int index = position % columnCount;
        
        // availableWidth is the sum of all horizontal insets in a row, and itemWidth is each
        // item's share of it. With spacing 12 and 3 columns the share is 16 and the left/right
        // insets are 12/4, 8/8 and 4/12, leaving 12 at every gap.
        outRect.left = spacing * (index + 1) - index * itemWidth;
        outRect.right = itemWidth - outRect.left;
        
        if (position >= columnCount) {
            //第一行不设置顶部偏移
            outRect.top = spacing;
        }
        
    }
    
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        
        int position = parent.getChildAdapterPosition(view);
        
        applyGridOffsets(outRect, parent, position);
    }
}
