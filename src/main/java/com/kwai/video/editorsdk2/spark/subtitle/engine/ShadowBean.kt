/*
 * Serializable shadow settings: optional color, intensity and x/y shift.
 */
package com.kwai.video.editorsdk2.spark.subtitle.engine

import java.io.Serializable

class ShadowBean(
    var color: String? = null,
    var intensity: Float? = null,
    var shift: Shift? = null
): Serializable
