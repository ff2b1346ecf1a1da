/*
 * Shared model giving tab presenters the host activity and the owning tab fragment.
 */
package sticker.tab.presenter.model;

import app.page.ThemedPageActivity;
import sticker.tab.StickerTabFragment;

public final class TabPresenterModel {

    public ThemedPageActivity host;

    public StickerTabFragment tabFragment;

}
