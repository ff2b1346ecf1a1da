/*
 * Insets grid items using spacing values chosen per view type. setSizeProvider registers a
 * GridSpacingProvider for a type, and the three lookup methods resolve the type at a position,
 * falling back to defaultProvider when none is registered. getItemOffsets treats an item's span
 * size as the column width, so items spanning two of six spans form three columns, and it splits
 * side and inter-column spacing so that items in a row keep equal width. Rows get edgeSpacing at
 * the outer top and bottom, and spacing is split between neighbouring rows.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

public class GridItemSizeDecoration extends RecyclerView.ItemDecoration {
    
    public interface GridSpacingProvider {
        
        int getSpacing(RecyclerView view, int position);
        
        int getSideSpacing(RecyclerView view, int position);
        
        int getEdgeSpacing(RecyclerView view, int position);
    }
    
    public final Map<Integer, GridSpacingProvider> providers = new ArrayMap<>();
    
    public final GridSpacingProvider defaultProvider;
    
    /**
     * @param spacing     间隙
     * @param sideSpacing 边距
     */
    public GridItemSizeDecoration(int spacing, int sideSpacing, int edgeSpacing) {
        // The default provider ignores the view and position and returns the constructor values.
        defaultProvider = new GridSpacingProvider() {
            @Override
            public int getSpacing(RecyclerView view, int position) {
                return spacing;
            }
            
            @Override
            public int getSideSpacing(RecyclerView view, int position) {
                return sideSpacing;
            }
            
            @Override
            public int getEdgeSpacing(RecyclerView view, int position) {
                return edgeSpacing;
            }
        };
    }
    
    public final int getSideSpacing(@NonNull RecyclerView parent, int position) {
        int itemViewType = parent.getAdapter().getItemViewType(position);
        // Providers are keyed by the adapter's view type, so items of one type share spacing; a
        // type without a provider uses the defaults.
        GridSpacingProvider provider = providers.get(itemViewType);
        if (provider == null) {
            return this.defaultProvider.getSideSpacing(parent, position);
        }
        return provider.getSideSpacing(parent, position);
    }
    
    public final int getSpacing(@NonNull RecyclerView parent, int position) {
        int itemViewType = parent.getAdapter().getItemViewType(position);
        GridSpacingProvider provider = providers.get(itemViewType);
        if (provider == null) {
            return this.defaultProvider.getSpacing(parent, position);
        }
        return provider.getSpacing(parent, position);
    }
    
    public final int getEdgeSpacing(@NonNull RecyclerView parent, int position) {
        int itemViewType = parent.getAdapter().getItemViewType(position);
        GridSpacingProvider provider = providers.get(itemViewType);
        if (provider == null) {
            return this.defaultProvider.getEdgeSpacing(parent, position);
        }
        return provider.getEdgeSpacing(parent, position);
    }
    
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        
        GridLayoutManager lm = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup lookup = lm.getSpanSizeLookup();
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = lm.getSpanCount();
        
        int spanSize = lookup.getSpanSize(position);
        // Column count and index are measured in units of this item's span size; for example,
        // spanCount 6, span size 2 and span index 4 give 3 columns and column 2.
        int columnCount = spanCount / spanSize;
        int columnIndex = lookup.getSpanIndex(position, spanCount);
        columnIndex /= spanSize;
        
        int spacing = getSpacing(parent, position);
        int sideSpacing = getSideSpacing(parent, position);
        int edgeSpacing = getEdgeSpacing(parent, position);
        
        //设某item左侧到屏幕的距离为x1，右侧为x2，列数为col，左右固定边距为horSpacing，间隔为space
        //((horSpacing - x1) + (horSpacing + space - x2)) / (col - 1)=space
        int itemWidth = (sideSpacing * 2 + (columnCount - 1) * spacing) / columnCount;
        
        // Here itemWidth is each item's share of all horizontal insets in a row, not the item's
        // width. With sideSpacing 16, spacing 8 and 3 columns it is 16, giving left/right insets
        // of 16/0, 8/8 and 0/16, so each gap is 8; a total that does not divide evenly is
        // truncated.
        outRect.left = sideSpacing + spacing * columnIndex - itemWidth * columnIndex;
        outRect.right = itemWidth - outRect.left;
        
        int rowIndex = lookup.getSpanGroupIndex(position, spanCount);
        int lastRow = lookup.getSpanGroupIndex(parent.getAdapter().getItemCount() - 1, spanCount);
        
        if (rowIndex == 0) {
            //第一行顶部使用边缘间距
            outRect.top = edgeSpacing;
        } else {
            // For spacing 7 an inner row's top is 3, and the row above it gets a bottom of 4.
            outRect.top = spacing / 2;
        }
        // Outside the last row, the bottom is spacing minus the next row's top; the last row gets
        // edgeSpacing.
        outRect.bottom = rowIndex == lastRow ? edgeSpacing : (spacing - spacing / 2);
        
        String msg = "position = " + position + ", columnCount = " + columnCount + ", rowIndex = " + rowIndex + ", columnIndex = " + columnIndex + ", rect = " + outRect;
        
    }
    
    /**
     * Registering again for the same view type replaces the earlier provider.
     */
    public void setSizeProvider(int type, GridSpacingProvider provider) {
        this.providers.put(type, provider);
    }
    
}
