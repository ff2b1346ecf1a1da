/*
 * Item decoration for a horizontal card row. Every card gets left spacing, and only the last
 * adapter position also gets right spacing, so N cards have N+1 gaps of equal width.
 */
package search.recommend.card;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CardSpacingDecoration extends RecyclerView.ItemDecoration {
  public int spacing;

  public CardSpacingDecoration(int spacing) {
    this.spacing = spacing;
  }

  @Override
  public void getItemOffsets(
      Rect outRect, View v, RecyclerView parent, RecyclerView.State state) {
    outRect.top = 0;
    outRect.bottom = 0;
    outRect.left = spacing;

    int pos = parent.getChildAdapterPosition(v);
    int count = parent.getLayoutManager().getItemCount();

    // only the last card gets trailing spacing
    if (pos == count - 1) {
      outRect.right = spacing;
    }
  }
}
