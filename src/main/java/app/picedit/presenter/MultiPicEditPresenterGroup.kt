/*
 * Builds the multi-picture edit screen as one presenter group by adding fourteen child presenters
 * in its initializer, each with a view id or with 0. The children cover stickers, text and vote
 * stickers, filters, music, the next button, the player view, the pager, back, the page count, the
 * top and bottom bars, publish result and export.
 */
package app.picedit.presenter

import com.dalrario.kwik.picedit.R
import com.dalrario.kwik.picedit.presenter.MultiPicEditPlayerViewPresenter
import com.xyz.library.mvps.Presenter
import app.draft.model.DraftProject
import app.picedit.state.PicEditState

class MultiPicEditPresenterGroup : Presenter<DraftProject, PicEditState>() {
    init {
        this.addChild(0, StickerPresenter())
        this.addChild(0, TextStickerPresenter())
        this.addChild(0, FilterPresenter())
        this.addChild(R.id.music_layout, MusicPresenter())
        this.addChild(R.id.next_view, NextPresenter())
        this.addChild(0, MultiPicEditPlayerViewPresenter())
        this.addChild(R.id.vp_multi_pic_edit, ViewPagerPresenter())
        this.addChild(R.id.iv_multi_edit_pic_back, PicEditBackPresenter())
        this.addChild(R.id.tv_multi_edit_pic_num, PicCountPresenter())
        this.addChild(0, VoteStickerPresenter())
        this.addChild(R.id.top_layout, TopLayoutPresenter())
        this.addChild(0, BottomBarPresenter())
        this.addChild(0, PublishResultPresenter())
        this.addChild(0, MultiPicExportPresenter())
    }
}
