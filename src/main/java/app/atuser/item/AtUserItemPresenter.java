/*
 * Builds one row's presenter tree from six child presenters. Each child is tied to a view id in
 * the row layout, and together they handle the header, the click toggle, the check mark, the
 * avatar, the name and the description.
 */
package app.atuser.item;

import com.dalrario.kwik.atuser.R;
import com.dalrario.kwik.model.AtUserInfo;

import app.list.adapter.ItemPresenter;

public class AtUserItemPresenter extends ItemPresenter<AtUserInfo> {
  public AtUserItemPresenter() {
    addChild(R.id.category, new AtUserCategoryPresenter());
    addChild(R.id.item_container, new AtUserContainerPresenter());
    addChild(R.id.checked, new AtUserCheckedPresenter());
    addChild(R.id.user_icon, new AtUserIconPresenter());
    addChild(R.id.username, new AtUserNamePresenter());
    addChild(R.id.description, new AtUserDescriptionPresenter());
  }
}
