/*
 * Runnable that, when run, passes its stored translation list to the presenter's
 * addSubtitleStickers; the project is only kept in a field.
 */
package com.dalrario.kwik.edit.video.presenter.subtitle

import app.edit.presenter.param.EditProject
import app.translate.audio.AudioTranslation

class SubtitlesPostRunnable(
    private val infos: List<AudioTranslation>,
    private val presenter: VideoEditImportVideoSubtitlesPresenter,
    private val project: EditProject
) : Runnable {

    override fun run() {
        presenter.addSubtitleStickers(infos)
    }
}
