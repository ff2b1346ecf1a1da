/*
 * Fixes StickerPageState and StickerPageModel as the Presenter2 types for page presenters.
 */
package sticker.page;

import app.core.presenter.Presenter2;
import sticker.page.model.StickerPageModel;
import sticker.page.state.StickerPageState;

public class StickerPagePresenter extends Presenter2<StickerPageState, StickerPageModel> {
}
