/*
 * Shows or hides a row's category header: the header is visible, with the item's mCategory text,
 * only when the row's position is in the integer list at extra slot 1, and a missing list hides
 * every header.
 */
package app.atuser.item;

import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.atuser.R;
import com.dalrario.kwik.model.AtUserInfo;

import androidx.annotation.NonNull;

import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;

import java.util.List;

public class AtUserCategoryPresenter extends ItemPresenter<AtUserInfo> {
  public TextView categoryView;

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    categoryView = (TextView) findChildView(R.id.category);
  }

  @Override
  public void bindItem(@NonNull AtUserInfo item, @NonNull ItemViewHolder.HolderContext holderContext) {
    super.bindItem(item, holderContext);
    List<Integer> positions = (List<Integer>) getExtra2(1);
    // Both branches set visibility because row views are reused; e.g. with positions [0, 5], row 5
    // shows its header, and a view reused for row 6 is hidden again.
    if (positions != null && positions.contains(getPosition())) {
      categoryView.setText(item.mCategory);
      categoryView.setVisibility(View.VISIBLE);
    } else {
      categoryView.setVisibility(View.GONE);
    }
  }
}
