/*
 * Adds space equal to the toolbar height above the first adapter item when mode is 1. With any
 * other mode every offset stays zero.
 */
package app.rentarel.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.tab.AppContext;
import app.util2.DimenUtil;

public class TopSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Only the value 1 has an effect.
     */
    public int mode;

    public TopSpacingDecoration(int mode) {
        this.mode = mode;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {

        if (mode == 1) {

            // A view being removed reports NO_POSITION (-1), so it never gets the spacing.
            int position = parent.getChildAdapterPosition(view);
            int spacing = DimenUtil.getToolbarHeight(AppContext.getContext());
            // Apply spacing to the top item only.
            if (position == 0) {
                outRect.top = spacing;
            }
        }
    }

}
