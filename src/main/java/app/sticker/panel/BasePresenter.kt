/*
 * Shared base for the text-sticker panel presenters. Both properties are read again from the bound
 * activity on every access and are null when context3 or its activity is null.
 */
package app.sticker.panel

import app.core.presenter.Presenter2
import sticker.edit.state.ActivityHolder
import sticker.edit.state.StickerStateHolder
import sticker.text.state.TextStickerPlaceholder
import sticker.text.state.TextStickerState

abstract class BasePresenter : Presenter2<TextStickerPlaceholder, ActivityHolder>() {

    protected val textModel: TextStickerState?
        get() = context3?.activity?.getCustomParam<TextStickerState?>()

    protected val editContext: StickerStateHolder?
        get() = context3?.activity?.getCallerContext<StickerStateHolder?>()
}
