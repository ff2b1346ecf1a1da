/*
 * Gives each RecyclerView item fixed pixel offsets on its four sides. The list asks getItemOffsets
 * for every item as it lays them out.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The same space around every item: left, top, right and bottom, in pixels.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public SpaceItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The offsets of neighbouring items add up: with top 8 and bottom 8, two stacked items sit
        // 16 pixels apart.
        outRect.set(left, top, right, bottom);
    }
}
