/*
 * Picks the title bar presenters by user id: a close presenter always, plus a done presenter when
 * the id is 0 or a share presenter otherwise.
 */
package app.atuser.page;

import app.atuser.item.data.AtUserItemData;
import app.atuser.item.params.AtUserAdapterParams;
import app.atuser.page.share.AtUserSharePresenter;
import app.core.presenter.Presenter2;

public class AtUserPresenterGroup extends Presenter2<AtUserItemData, AtUserAdapterParams> {
  public AtUserPresenterGroup(int userId) {
    addChild(0, new AtUserClosePresenter());
    // Id 0 matches the fragment's plain picker layout; any other id uses the share layout.
    if (userId == 0) {
      addChild(0, new AtUserDonePresenter());
    } else {
      addChild(0, new AtUserSharePresenter());
    }
  }
}
