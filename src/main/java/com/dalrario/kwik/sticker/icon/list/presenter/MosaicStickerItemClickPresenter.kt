/*
 * Turns a click on a mosaic sticker cell into a selection. It reports the pick, then posts a
 * StickerSelectEvent carrying the bound StickerInfo on the default EventBus.
 */
package com.dalrario.kwik.sticker.icon.list.presenter

import app.common.ui.setOnFilterClickListener
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.sticker.R
import app.sticker.icon.model.StickerSelectEvent
import com.dalrario.kwik.sticker.icon.model.StickerInfo
import app.sticker.report.StickerReporter
import org.greenrobot.eventbus.EventBus

class MosaicStickerItemClickPresenter : ItemPresenter<StickerInfo>() {

    private lateinit var mStickerCoverView: KwaiImageView

    override fun onViewAttached() {
        super.onViewAttached()
        mStickerCoverView = findViewById(R.id.sticker_cover)
    }

    override fun onBind(model: StickerInfo, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)

        // The listener is set again on every bind, so a click reports and posts the model from the
        // latest bind, along with its current position.
        mStickerCoverView.setOnFilterClickListener {
            StickerReporter.reportStickerSelect(
                model.id, position,
                // IconStickerAdapter.KEY_IMAGE_INDEX
                false, getExtra2<Int>(99)
            )

            EventBus.getDefault().post(StickerSelectEvent(model))
        }
    }

}
