/*
 * Shows the display name of the item's mUser, taken from UserPropertiesKt.getName, the same helper
 * the follow lists' search filter matches against.
 */
package app.atuser.item;

import android.widget.TextView;

import com.dalrario.kwik.atuser.R;
import com.dalrario.kwik.model.AtUserInfo;

import androidx.annotation.NonNull;

import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.user.util.UserPropertiesKt;

public class AtUserNamePresenter extends ItemPresenter<AtUserInfo> {
  public TextView usernameView;

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    // The view is looked up on attach, before any bindItem call writes to it.
    usernameView = (TextView) findChildView(R.id.username);
  }

  @Override
  public void bindItem(@NonNull AtUserInfo item, @NonNull ItemViewHolder.HolderContext holderContext) {
    super.bindItem(item, holderContext);
    usernameView.setText(UserPropertiesKt.getName(item.mUser));
  }
}
