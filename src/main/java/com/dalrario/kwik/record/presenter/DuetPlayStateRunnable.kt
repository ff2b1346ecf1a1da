/*
 * Main-thread copy of onStateChanged's decision, posted when the player reports a state change off
 * the main thread.
 */
package com.dalrario.kwik.record.presenter

internal class DuetPlayStateRunnable(private val presenter: RecordDuetPresenter, private val state: Int) : Runnable {

    override fun run() {
        val duetPresenter = presenter
        // Any state but 2 or 4, or any recorded segment, marks the view selected.
        if (state != 2 && state != 4 || duetPresenter.callerContext.camera.hasRecordedSegments()) {
            duetPresenter.duetPlayPauseView.setSelected(true)
            return
        }
        duetPresenter.duetPlayPauseView.setSelected(false)
        duetPresenter.updatePreviewLayout()
    }
}
