/*
 * Builds the sticker timeline editor's presenter tree on construction: play, cancel and done
 * presenters are tied to button view ids, then time-range, timeline and animation presenters are
 * added with id 0, in that order.
 */
package app.sticker.editor.timeline

import app.core.presenter.Presenter2
import app.sticker.editor.timeline.context.StickerEditContext
import app.sticker.editor.timeline.model.StickerModel
import com.dalrario.kwik.sticker.R

class StickerPresenterGroup : Presenter2<StickerModel, StickerEditContext>() {
    init {
        addChild(R.id.play_btn, PlayPresenter())
        addChild(R.id.cancel_view, CancelPresenter())
        addChild(R.id.done_view, DonePresenter())
        addChild(R.id.play_btn, PlayPresenter())
        addChild(0, TimeRangePresenter())
        addChild(0, StickerTimelinePresenter())
        addChild(0, TimelineAnimationPresenter())
    }
}
