/*
 * Serializable data class holding an optional x and y offset.
 */
package com.kwai.video.editorsdk2.spark.subtitle.engine

import java.io.Serializable

data class Shift(
    var x: Float? = null,
    var y: Float? = null
): Serializable
