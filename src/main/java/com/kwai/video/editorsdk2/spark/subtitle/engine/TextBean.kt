/*
 * Serializable description of one styled text item: its content, color, font, alignment and an
 * optional stroke list, shadow, backgrounds, box, content fill and text layer. Every field is
 * nullable, and only fontSize has a default, 40.
 */
package com.kwai.video.editorsdk2.spark.subtitle.engine

import java.io.Serializable

class TextBean(
     var text: String? = null,
     var textColor: String? = null,
     var textColorAlpha: Int? = null,
     var typeFacePath: String? = null,
     var alignType: Int? = null,
     var stroke: List<StrokeBean>? = null,
     var shadow: ShadowBean? = null,
     var fillBackground: FillBackgroundBean? = null,
     var drawableBackground: DrawableBackgroundBean? = null,
     var box:BoxBean? = null,
     var fillContent:FillContentBean? = null,
     var fontId:String?= null,
     var fontSize:Float? = 40f,
     var textLayer : TextLayerBean?= null,
):Serializable{
     /**
      * Codes for alignType, from 0 to 3.
      */
     companion object{
        const val ALIGN_LEFT = 0
        const val ALIGN_CENTER = 1
        const val ALIGN_RIGHT = 2
        const val ALIGN_VERTICAL = 3
    }
}
