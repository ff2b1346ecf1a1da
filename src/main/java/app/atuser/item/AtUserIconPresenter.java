/*
 * Loads the avatar of the item's mUser into the row's user_icon image view.
 */
package app.atuser.item;

import com.dalrario.kwik.atuser.R;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.AtUserInfo;

import androidx.annotation.NonNull;

import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;

public class AtUserIconPresenter extends ItemPresenter<AtUserInfo> {
  public KwaiImageView userIconView;

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    // The view is cached on attach so each bind reuses it; bindItem needs onViewAttached to have
    // run first.
    userIconView = (KwaiImageView) findChildView(R.id.user_icon);
  }

  @Override
  public void bindItem(@NonNull AtUserInfo item, @NonNull ItemViewHolder.HolderContext holderContext) {
    super.bindItem(item, holderContext);
    userIconView.setUserAvatar(item.mUser, 90);
  }
}
