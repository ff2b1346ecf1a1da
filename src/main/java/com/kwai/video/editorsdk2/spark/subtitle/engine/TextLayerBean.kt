/*
 * Serializable text layer settings: color, x/y offsets and alpha, all optional.
 */
package com.kwai.video.editorsdk2.spark.subtitle.engine

import java.io.Serializable

class TextLayerBean(
     var color: String? = null,
     var offsetX: Float? = null,
     var offsetY: Float? = null,
     var alpha: Int? = null
): Serializable{

     companion object
}
