/*
 * Draws a background bitmap centered on the canvas for the text model held by the shared
 * RenderStatus. The bitmap is looked up by file path in ImageCache. On a miss it is decoded from
 * disk, stored in the cache and drawn in the same pass, so later draws skip decoding.
 */
package com.kwai.video.editorsdk2.spark.subtitle.engine

import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import java.io.File

class DrawableBackgroundRenderer(private val renderStatus: RenderStatus) {
    /**
     * Filtering smooths the bitmap when it is drawn transformed; antialiasing stays off.
     */
    private val paint = Paint().apply {
        isAntiAlias = false
        isFilterBitmap = true
    }

    private fun drawDrawableBackground(canvas: Canvas) {
        // The left edge is the canvas center minus half of drawableSize. For example, a canvas
        // width of 1000 and a drawableSize width of 400 give 300. The bitmap itself is drawn at
        // its own pixel size.
        val x = 0.5f * canvas.width
        val y = 0.5f * canvas.height
        val model = renderStatus.textModel
        val background = model.drawableBackground

        // Without a drawable background or an image path, nothing is drawn.
        background?.let {
            val cache = ImageCache.getInstance()
            it.imagePath?.let { path ->
                val bitmap = cache.getBitmap(path)
                if (bitmap == null) {
                    // a freshly decoded bitmap is cached here and drawn on this pass
                    if (!File(it.imagePath).exists()) {
                        "file not exists ${it.imagePath}"
                    } else {
                        // If decoding returns null, nothing is cached or drawn, so the next call
                        // tries again.
                        BitmapFactory.decodeFile(it.imagePath)?.let { decoded ->
                            cache.putValue(it.imagePath, decoded)
                            canvas.drawBitmap(
                                decoded,
                                x - model.drawableBackground.drawableSize.width / 2f,
                                y - model.drawableBackground.drawableSize.height / 2f,
                                paint
                            )
                        }
                    }
                } else {
                    canvas.drawBitmap(
                        bitmap,
                        x - model.drawableBackground.drawableSize.width / 2f,
                        y - model.drawableBackground.drawableSize.height / 2f,
                        paint
                    )
                }
            }
        }
    }

    fun draw(canvas: Canvas) {
        drawDrawableBackground(canvas)
    }
}
