/*
 * Sets the shared paint's shader for one glyph draw from the text model's fill content. A vertical
 * linear gradient is applied first. Then, if an image path is set, a repeating bitmap shader from
 * the shared ImageCache replaces it. When the bitmap is not yet cached, it is decoded and stored
 * but not applied, so the image fill shows from the next call onward.
 */
package com.kwai.video.editorsdk2.spark.subtitle.engine

import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.LinearGradient
import android.graphics.Shader
import com.kwai.video.editorsdk2.spark.subtitle.ColorHelper

class FillRenderer(val renderStatus: RenderStatus) {
    private fun applyGradientFill(startX: Float, startY: Float) {
        val fillContent = renderStatus.textModel.fillContent ?: return
        val colors = mutableListOf<Int>()
        val gradient = fillContent.gradient
        val colorStrings = gradient?.colors ?: return
        for (color in colorStrings) {
            // A single null or empty color entry abandons the whole gradient and leaves the shader
            // untouched.
            if (color.isNullOrEmpty()) return
            colors.add(ColorHelper.parseColor(color))
        }
        // type 1 is a linear gradient
        if (fillContent.gradient?.type == 1 && colors.isNotEmpty()) {
            // The gradient runs vertically at startX from ascent above the baseline to descent
            // below it. For example, baseline 100, ascent 40 and descent 10 span y 60 to 110. Null
            // positions spread the colors evenly.
            val lg = LinearGradient(
                startX,
                startY - renderStatus.ascent,
                startX,
                startY + renderStatus.paint.descent(),
                colors.toIntArray(),
                null,
                Shader.TileMode.CLAMP
            )
            renderStatus.paint.shader = lg
        }
    }

    fun applyFill(startX: Float, startY: Float) {
        applyGradientFill(startX, startY)
        applyImageFill()
    }

    private fun applyImageFill() {
        val fillContent = renderStatus.textModel.fillContent ?: return
        val imagePath = fillContent.imagePath ?: return
        if (imagePath.isEmpty()) return

        val cache = ImageCache.getInstance()
        val bitmap = cache.getBitmap(imagePath)
        if (bitmap == null) {
            // Reads fillContent.imagePath again, which is the same non-empty value as imagePath.
            BitmapFactory.decodeFile(fillContent.imagePath)?.let {
                cache.putValue(imagePath, it)
            }
        } else {
            val bs = BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
            renderStatus.paint.shader = bs
        }
    }
}
