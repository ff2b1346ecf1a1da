/*
 * Serializable holder for an optional box width and height.
 */
package com.kwai.video.editorsdk2.spark.subtitle.engine

import java.io.Serializable

class BoxBean(
    var width: Int? = null,
    var height: Int? = null
):Serializable{}
