package app.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.DensityUtils;

import androidx.core.view.ViewCompat;

/**
 * Draws a divider below each item (vertical) or after each item (horizontal). In the vertical
 * case, SectionAdapter headers and footers are skipped, and there is an optional divider above the
 * first item.
 */
public class SectionDividerDecoration extends RecyclerView.ItemDecoration {
    
    public interface DividerProvider {
        Drawable getDivider(RecyclerView parent, int position);
    }
    
    public final int orientation;
    public final Rect padding = new Rect();
    /**
     * Keyed by item view type.
     */
    public final SparseArray<DividerProvider> providers = new SparseArray<>();
    public Drawable defaultDivider;
    public Drawable firstDivider;
    public Drawable lastDivider;
    public boolean drawFirstDivider = true;
    public boolean drawLastDivider = true;
    
    public SectionDividerDecoration(@NonNull Context context) {
        this(context, RecyclerView.VERTICAL);
    }
    
    public SectionDividerDecoration(@NonNull Context context, int orientation) {
        this.orientation = orientation;
        this.defaultDivider = createDefaultDivider();
    }
    
    public final Drawable createDefaultDivider() {
        ShapeDrawable dr = new ShapeDrawable(new RectShape());
        dr.getPaint().setStyle(Paint.Style.FILL);
        dr.getPaint().setColor(Color.parseColor("#ffe2e2e2"));
        dr.getPaint().setAntiAlias(true);
        // The intrinsic height is both the space reserved for the divider and the thickness it is
        // drawn at.
        dr.setIntrinsicHeight(DensityUtils.dpToPx(0.5F));
        return dr;
    }
    
    public final Drawable getFirstDivider() {
        // Null means use the default divider.
        return firstDivider == null ? defaultDivider : firstDivider;
    }
    
    public final Drawable getLastDivider() {
        return lastDivider == null ? defaultDivider : lastDivider;
    }
    
    /**
     * RecyclerView clears the rect before this call, so every early return or null divider leaves
     * zero offsets.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Headers and footers get neither space nor a divider.
        if (isHeader(parent, position) || isFooter(parent, position)) {
            return;
        }
        Drawable divider = getDividerAt(parent, position);
        if (this.orientation == RecyclerView.VERTICAL) {
            // The first item reserves room above for the first divider as well as below for its
            // own.
            if (drawFirstDivider && isFirstItem(parent, position)) {
                Drawable firstDivider = this.getFirstDivider();
                outRect.set(0, firstDivider != null ? firstDivider.getIntrinsicHeight() : 0, 0, divider != null ? divider.getIntrinsicHeight() : 0);
            } else if (divider != null) {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            }
        } else {
            // Horizontal lists reserve the divider's intrinsic width after each item.
            if (divider != null) {
                outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            }
        }
        // This only clears the bottom; in the horizontal case the bottom is already 0.
        if (!drawLastDivider && isLastItem(parent, position)) {
            outRect.bottom = 0;
        }
    }
    
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (this.orientation == RecyclerView.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }
    
    public void setDefaultDivider(Drawable defaultDivider) {
        this.defaultDivider = defaultDivider;
    }
    
    /**
     * 渲染头部分隔线
     */
    public final void drawHeaderDivider(Canvas canvas, View parent, View view) {
        // Drawn in the band reserved above the view, ending at the view's top edge less its top
        // margin.
        Drawable divider = getFirstDivider();
        if (divider == null) {
            return;
        }
        divider.getPadding(padding);
        int left = parent.getPaddingLeft() + padding.left;
        int right = parent.getWidth() - parent.getPaddingRight() - padding.right;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int top = view.getTop() - params.topMargin;
        top += Math.round(ViewCompat.getTranslationY(view));//加上view的偏移量
        int bottom = top;
        top -= divider.getIntrinsicHeight();
        divider.setBounds(left, top, right, bottom);
        divider.draw(canvas);
    }
    
    /**
     * @see #orientation, 在当该控件为{@link RecyclerView#VERTICAL}也就是垂直方向的时候会调用该方法
     */
    
    public final void drawVertical(Canvas canvas, RecyclerView parent) {
        // Each child's divider starts just below its bottom margin and is inset by the drawable's
        // own left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        
        for (int i = 0; i < childCount; i++) {
            int itemPosition = parent.getChildAdapterPosition(parent.getChildAt(i));
            if (isHeader(parent, itemPosition) || isFooter(parent, itemPosition)) {
                continue;
            }
            
            if (drawFirstDivider && isFirstItem(parent, itemPosition)) {
                // The first divider is placed against the first attached child, not child i.
                View childAt = parent.getChildAt(0);
                drawHeaderDivider(canvas, parent, childAt);
            }
            
            if (!drawLastDivider && isLastItem(parent, itemPosition)) {
                continue;
            }
            Drawable divider;
            // lastDivider is used only when no providers are registered; otherwise every item's
            // divider comes from getDividerAt.
            if (providers.size() > 0) {
                divider = getDividerAt(parent, itemPosition);
            } else {
                if (this.isLastItem(parent, itemPosition)) {
                    divider = getLastDivider();
                } else {
                    divider = this.defaultDivider;
                }
            }
            
            if (divider == null) {
                continue;
            }
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            
            int top = child.getBottom() + params.bottomMargin;
            top += Math.round(ViewCompat.getTranslationY(child));//translationY
            int bottom = top + divider.getIntrinsicHeight();
            divider.getPadding(padding);
            divider.setBounds(left + padding.left, top, right - padding.right, bottom);
            divider.draw(canvas);
        }
    }
    
    /**
     * @see #orientation, 在当该控件为{@link RecyclerView#HORIZONTAL}也就是水平方向的时候会调用该方法
     */
    public final void drawHorizontal(Canvas canvas, RecyclerView parent) {
        // Every attached child gets a divider after its right margin. Headers, footers and the
        // first and last flags are not checked here.
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        parent.getAdapter();
        for (int i = 0; i < childCount; i++) {
            int itemPosition = parent.getChildAdapterPosition(parent.getChildAt(i));
            
            Drawable divider;
            if (providers.size() > 0) {
                divider = getDividerAt(parent, itemPosition);
            } else {
                divider = this.defaultDivider;
            }
            if (divider == null) {
                continue;
            }
            
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            
            int left = child.getRight() + params.rightMargin;
            left += Math.round(ViewCompat.getTranslationX(child));//translationX
            int right = left + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }
    
    public final boolean isHeader(RecyclerView rv, int itemPosition) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        if (adapter instanceof SectionAdapter) {
            SectionAdapter sectionAdapter = (SectionAdapter) adapter;
            return sectionAdapter.isHeader(itemPosition);
        }
        return false;
    }
    
    public final boolean isFooter(RecyclerView rv, int itemPosition) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        if (adapter instanceof SectionAdapter) {
            SectionAdapter sectionAdapter = (SectionAdapter) adapter;
            return sectionAdapter.isFooter(itemPosition);
        }
        return false;
    }
    
    /**
     * Last non-footer position: 10 items with 2 footers makes position 7 the last. An adapter must
     * be set.
     */
    public final boolean isLastItem(RecyclerView parent, int itemPosition) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter instanceof SectionAdapter) {
            SectionAdapter sectionAdapter = (SectionAdapter) adapter;
            return itemPosition == adapter.getItemCount() - 1 - sectionAdapter.getFooterCount();
        } else {
            return itemPosition == adapter.getItemCount() - 1;
        }
    }
    
    /**
     * First position after the headers: with 2 headers that is position 2.
     */
    public final boolean isFirstItem(RecyclerView parent, int itemPosition) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter instanceof SectionAdapter) {
            SectionAdapter sectionAdapter = (SectionAdapter) adapter;
            return (itemPosition - sectionAdapter.getHeaderCount()) == 0;
        } else {
            return itemPosition == 0;
        }
    }
    
    /**
     * A provider may return null, which means no space and no divider for that item. View types
     * without a provider fall back to the default divider.
     */
    public final Drawable getDividerAt(RecyclerView parent, int position) {
        if (this.providers.size() > 0) {
            int itemViewType = parent.getAdapter().getItemViewType(position);
            if (this.providers.get(itemViewType) != null) {
                return this.providers.get(itemViewType).getDivider(parent, position);
            }
        }
        return this.defaultDivider;
    }
    
    public void setDrawFirstDivider(boolean drawFirstDivider) {
        this.drawFirstDivider = drawFirstDivider;
    }
    
    public void setDrawLastDivider(boolean drawLastDivider) {
        this.drawLastDivider = drawLastDivider;
    }
}
