/*
 * Extensions on Text: one reports whether the style id equals "#special_00", and the other copies
 * six SubtitleConfig fields onto the Text.
 */
package app.sticker.editor.filter

import sticker.model.SubtitleConfig
import com.dalrario.kwik.sticker.model.Text

fun Text.isSpecialStyle(): Boolean {
    return styleId == "#special_00"
}

fun Text.setStyle(textStyle: SubtitleConfig){
    styleId = textStyle.text
    maxLines = textStyle.maxWidth
    color = textStyle.gravity
    size = textStyle.textSize
    typefaceStyle = textStyle.maxLines
    lineSpacingExtra = textStyle.lineSpacing
}
