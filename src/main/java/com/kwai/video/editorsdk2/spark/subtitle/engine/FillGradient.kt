/*
 * Serializable gradient description: an optional type code and color strings.
 */
package com.kwai.video.editorsdk2.spark.subtitle.engine

import java.io.Serializable

class FillGradient(
  var type: Int? = null,
  var colors: MutableList<String>? = null
):Serializable{
    companion object
}
