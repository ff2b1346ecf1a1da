/*
 * Groups the event, view pager and background presenters under one PositionHolder and
 * TabPresenterModel, so StickerTabFragment drives all three through this presenter.
 */
package sticker.tab.presenter;

import app.core.presenter.Presenter2;
import emoji.position.PositionHolder;
import sticker.tab.presenter.model.TabPresenterModel;

public class TabPresenterGroup extends Presenter2<PositionHolder, TabPresenterModel> {

    public TabPresenterGroup() {

        addChild(0, new TabEventPresenter());
        addChild(0, new TabViewPagerPresenter());
        addChild(0, new TabBackgroundPresenter());
    }

}
