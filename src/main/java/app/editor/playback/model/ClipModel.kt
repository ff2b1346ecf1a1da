/*
 * Holds one clip's editing state: project, index, clip result, a crop rectangle starting as the
 * unit square, scale limits, rotation, volume and label.
 */
package app.editor.playback.model

import android.graphics.RectF
import com.dalrario.kwik.model.VideoClipResult
import com.kwai.video.editorsdk2.model.nano.EditorSdk2

class ClipModel {

    var project: EditorSdk2.VideoEditorProject? = null
    var index = 0
    val clipResult = VideoClipResult()
    val cropRect = RectF(0f, 0f, 1f, 1f)
    var minScale = 0.01f
    var maxScale = 100f
    var rotation = 0f
    var volume = 0f
    var label: String? = null

}
