/*
 * Re-applies a duet location on the main thread when applyLocation is called from another thread.
 * It repeats applyLocation's main-thread steps: store the type, recompute the crop, move the
 * play/pause overlay and swap the icon.
 */
package com.dalrario.kwik.record.presenter

import app.config.DrawableBuilder
import com.dalrario.kwik.duet.DuetLocation

internal class DuetIconUpdateRunnable(private val presenter: RecordDuetPresenter, private val location: DuetLocation) : Runnable {

    override fun run() {
        val duetPresenter = presenter
        // Width and height stay 0 until the player's first frame reaches onFrame, so nothing is
        // laid out before then.
        if (duetPresenter.previewWidth != 0 && duetPresenter.previewHeight != 0) {
            if (!duetPresenter.isDestroyed()) {
                duetPresenter.model.duetType = location.type
                duetPresenter.updatePreviewCrop(duetPresenter.model.duetType, duetPresenter.previewWidth, duetPresenter.previewHeight, 0)
                duetPresenter.updatePreviewLayout()
                duetPresenter.duetView.setImageDrawable(DrawableBuilder.icon(location.iconRes)
                    .apply {
                        withSelected(false)
                        withEnabled(true)
                    }
                    .build())
            }
        }
    }
}
