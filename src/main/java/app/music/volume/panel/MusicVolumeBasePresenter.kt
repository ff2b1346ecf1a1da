/*
 * Shared base for the panel presenters; computedDuration reads the recorder project's duration in
 * seconds.
 */
package app.music.volume.panel

import app.page.binding.PageHost
import app.music.selection.MusicSelection
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.xyz.library.mvps.Presenter

abstract class MusicVolumeBasePresenter : Presenter<MusicSelection, PageHost>() {
    val computedDuration: Double
        get() = EditorSdk2Utils.getComputedDuration(callerContext.recorder?.project)
}
