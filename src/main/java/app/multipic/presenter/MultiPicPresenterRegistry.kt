/*
 * Assembles the child presenters of one picture-editing page. Children added with 0 bind no
 * particular view, and the others bind to the view whose id they are added with.
 */
package app.multipic.presenter

import com.dalrario.kwik.picedit.R
import com.xyz.library.mvps.Presenter
import app.draft.model.DraftProject
import picedit.fragment.params.PicEditParams

class MultiPicPresenterRegistry : Presenter<DraftProject, PicEditParams>() {
    init {
        addChild(0, MultiPicFilterPresenter())
        addChild(0, FragmentCallbackPresenter())
        addChild(R.id.sticker_view, StickerPresenter())
        addChild(R.id.iv_multi_pic_crop, MultiPicCropPresenter())
        addChild(R.id.fl_preview_container, PreviewLayoutPresenter())
        addChild(R.id.iv_pic, PicEditPreviewPresenter())
    }
}
