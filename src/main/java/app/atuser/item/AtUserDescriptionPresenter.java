/*
 * Puts an item's mDesc text into the row's description view.
 */
package app.atuser.item;

import android.widget.TextView;

import com.dalrario.kwik.atuser.R;
import com.dalrario.kwik.model.AtUserInfo;

import androidx.annotation.NonNull;

import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;

public class AtUserDescriptionPresenter extends ItemPresenter<AtUserInfo> {
  public TextView descriptionView;

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    // The view is found once, when the view attaches; bindItem writes to this field with no null
    // check, so the lookup must run first.
    descriptionView = (TextView) findChildView(R.id.description);
  }

  @Override
  public void bindItem(@NonNull AtUserInfo item, @NonNull ItemViewHolder.HolderContext holderContext) {
    super.bindItem(item, holderContext);
    descriptionView.setText(item.mDesc);
  }
}
