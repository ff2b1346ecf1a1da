/*
 * Applies grid spacing only to items of view type 0. The parent decoration's offset logic receives
 * the adapter position minus one.
 */
package app.draft.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends app.decoration.GridSpacingDecoration {
    public GridSpacingDecoration(int space) {
        super(space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() == null) {
            return;
        }
        int appPosition = parent.getChildAdapterPosition(view);
        int viewType = parent.getAdapter().getItemViewType(appPosition);
        if (viewType != 0) {
            return;
        }
        // Adapter position 1 becomes grid index 0, and position 5 becomes index 4.
        applyGridOffsets(outRect, parent, appPosition - 1);
    }
}
