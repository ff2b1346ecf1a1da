/*
 * Serializable fill background settings: an optional color string and alpha.
 */
package com.kwai.video.editorsdk2.spark.subtitle.engine

import java.io.Serializable

class FillBackgroundBean(
    var color: String? = null,
    var alpha: Int? = null
): Serializable
