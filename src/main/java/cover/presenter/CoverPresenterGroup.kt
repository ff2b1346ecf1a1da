/*
 * Builds the cover editor's presenter tree in its initializer. Children working on the preview
 * panel, preview image, seek view and sticker list are added with those view ids; the cancel,
 * confirm, icon-sticker, text-sticker and close presenters are added with id 0. All share the
 * CoverLayoutInfo model and CoverContext through CoverBasePresenter.
 */
package cover.presenter

import com.dalrario.kwik.publish.R
import com.dalrario.kwik.publish.cover.presenter.PublishCoverCancelPresenter
import com.dalrario.kwik.publish.cover.presenter.PublishCoverConfirmPresenter
import com.dalrario.kwik.publish.cover.presenter.PublishCoverIconStickerPresenter
import com.dalrario.kwik.publish.cover.presenter.PublishCoverSeekerPresenter

class CoverPresenterGroup : CoverBasePresenter() {
    init {
        addChild(0, PublishCoverCancelPresenter())
        addChild(R.id.preview_panel, CoverStickerPresenter())
        addChild(R.id.preview_view, CoverPreviewPresenter())

        addChild(R.id.cover_seek_view, PublishCoverSeekerPresenter())
        addChild(R.id.sticker_recycler_view, StickerListPresenter())
        addChild(0, PublishCoverConfirmPresenter())
        addChild(0, PublishCoverIconStickerPresenter())
        addChild(0, CoverTextStickerPresenter())
        addChild(0, CoverClosePresenter())
    }
}
