package app.message.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.DensityUtils;

public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
  public static final int TOP_SPACE = DensityUtils.dpToPx(20);
  public static final int BOTTOM_SPACE = DensityUtils.dpToPx(16);

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    // Only the view for which parent.getChildAdapterPosition returns 0 gets the top gap; every other item has its top
    // reset to 0, and all items get the same bottom gap.
    if (parent.getChildAdapterPosition(view) == 0) {
      outRect.top = TOP_SPACE;
    } else {
      outRect.top = 0;
    }
    outRect.bottom = BOTTOM_SPACE;
  }
}
