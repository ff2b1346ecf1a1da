/*
 * Gives every item except the one at adapter position 0 a left gap of spacing pixels, and sets the
 * top and bottom offsets to zero.
 */
package pymk.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PymkSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public PymkSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = 0;
        outRect.bottom = 0;
        // A view being removed reports NO_POSITION (-1) here, so it also gets the gap.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.left = spacing;
        }
    }
}
