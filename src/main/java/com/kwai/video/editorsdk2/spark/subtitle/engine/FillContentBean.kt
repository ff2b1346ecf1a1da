/*
 * Serializable content fill: an optional image path and gradient settings.
 */
package com.kwai.video.editorsdk2.spark.subtitle.engine

import java.io.Serializable

class FillContentBean(
   var fillImage: String? = null,
   var fillGradients: FillGradient? = null
):Serializable
