/*
 * Serializable description of a background image path and text rectangle.
 */
package com.kwai.video.editorsdk2.spark.subtitle.engine

import java.io.Serializable

class DrawableBackgroundBean(
    var imagePath : String? = null,
    var textRect: IntArray? = null // 真正文本的宽高区域
) : Serializable
