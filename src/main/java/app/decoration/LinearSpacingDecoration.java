/*
 * Spaces the items of a linear list along one axis: horizontal lists get left and right insets,
 * and any other orientation value gets top and bottom. Each item takes half of the gap on each
 * side it shares with a neighbour, while the first item's leading side and the last item's
 * trailing side get firstSpacing and lastSpacing whole. SpacingProvider instances registered in
 * providers by view type replace these values for items of that type.
 */
package app.decoration;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 用于LinearLayoutManager,通过{@link #orientation}选择是垂直方向还是水平方向
 * 前提条件:当前ViewType与分割线的类型一一对应
 */
public class LinearSpacingDecoration extends RecyclerView.ItemDecoration {
    
    public interface SpacingProvider {
        /**
         * 根据当前的viewType对应的类型提供间隔
         *
         * @param parent   所在的RecyclerView
         * @param position LinearLayoutManager的子view的position
         */
        int getStartSpacing(RecyclerView parent, int position);
    
        /**
         * 根据当前的viewType对应的类型提供间隔
         *
         * @param parent   所在的RecyclerView
         * @param position LinearLayoutManager的子view的position
         */
        int getEndSpacing(RecyclerView parent, int position);
    }
    
    public final int orientation;
    public final SparseArray<SpacingProvider> providers = new SparseArray<>();
    public final int spacing;
    public final int firstSpacing;
    public final int lastSpacing;
    
    /**
     * Builds a vertical decoration whose last item also gets firstSpacing.
     */
    public LinearSpacingDecoration(int spacing, int firstSpacing) {
        this(RecyclerView.VERTICAL, spacing, firstSpacing);
    }
    
    /**
     * @param spacing      items之间的间隔
     * @param firstSpacing 第一个item头部间隔
     * @see #LinearSpacingDecoration(int, int, int, int)
     */
    public LinearSpacingDecoration(int orientation, int spacing, int firstSpacing) {
        this.orientation = orientation;
        this.spacing = spacing;
        this.firstSpacing = firstSpacing;
        // With this constructor the trailing spacing of the last item equals firstSpacing.
        this.lastSpacing = firstSpacing;
    }
    
    /**
     * @param orientation  RecyclerView方向
     * @param spacing      items之间的间隔
     * @param firstSpacing 第一个item头部间隔
     * @param lastSpacing  最后一个item底部间隔
     */
    public LinearSpacingDecoration(int orientation, int spacing, int firstSpacing, int lastSpacing) {
        this.orientation = orientation;
        this.spacing = spacing;
        this.firstSpacing = firstSpacing;
        this.lastSpacing = lastSpacing;
    }
    
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        
        int position = parent.getChildAdapterPosition(view);
        
        if (orientation == RecyclerView.HORIZONTAL) {
            // The start side passes false and the end side true, so an odd gap's extra pixel goes
            // to the end of the earlier item: for spacing 7, an item's end gets 3 + 1 = 4 and the
            // next item's start gets 3.
            outRect.left = getStartOffset(parent, position, false);
            outRect.right = getEndOffset(parent, position, true);
        } else {
            outRect.top = getStartOffset(parent, position, false);
            outRect.bottom = getEndOffset(parent, position, true);
        }
    }
    
    /**
     * @param parent    所在的RecyclerView
     * @param position  位置
     * @param isReverse 是否由这一侧承担奇数余数
     */
    public final int getStartOffset(RecyclerView parent, int position, boolean isReverse) {
        
        int startSpacing = this.isFirstItem(position) ? this.firstSpacing : this.spacing;
        // The adapter's view type is queried only when at least one provider is registered. A
        // provider value replaces firstSpacing or spacing, including for the first item, where it
        // is used whole.
        if (providers.size() > 0) {
            int itemViewType = parent.getAdapter().getItemViewType(position);
            LinearSpacingDecoration.SpacingProvider provider = providers.get(itemViewType);
            if (provider != null) {
                startSpacing = provider.getStartSpacing(parent, position);
            }
        }
        if (!isFirstItem(position)) {
            // 接口提供的是完整的item间隔，最终间隔按每边一半的间隔来计算
            int offset = startSpacing / 2 + (isReverse ? startSpacing % 2 : 0);
            startSpacing = offset;
        }
        
        return startSpacing;
    }
    
    /**
     * @param parent    所在的RecyclerView
     * @param position  位置
     * @param isReverse 是否由这一侧承担奇数余数
     */
    public final int getEndOffset(RecyclerView parent, int position, boolean isReverse) {
        
        // Mirrors getStartOffset for the trailing side: the last item keeps lastSpacing or its
        // provider's value whole, and other items get half, rounded up when isReverse is set.
        int endSpacing = isLastItem(position, parent) ? this.lastSpacing : this.spacing;
        if (providers.size() > 0) {
            int itemViewType = parent.getAdapter().getItemViewType(position);
            LinearSpacingDecoration.SpacingProvider provider = providers.get(itemViewType);
            if (provider != null) {
                endSpacing = provider.getEndSpacing(parent, position);
            }
        }
        if (!isLastItem(position, parent)) {
            // 接口提供的是完整的item间隔，最终间隔按每边一半的间隔来计算
            int offset = endSpacing / 2 + (isReverse ? endSpacing % 2 : 0);
            endSpacing = offset;
        }
        
        return endSpacing;
    }
    
    public final boolean isFirstItem(int pos) {
        return pos == 0;
    }
    
    public final boolean isLastItem(int pos, RecyclerView parent) {
        return pos == parent.getAdapter().getItemCount() - 1;
    }
    
}
