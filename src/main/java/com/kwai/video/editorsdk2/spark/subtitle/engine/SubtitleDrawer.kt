/*
 * Draws one subtitle onto a canvas. Every draw builds a new RenderStatus sized to the canvas minus
 * an inset scaled to its shorter side. It then runs TextRenderer, DrawableBackgroundRenderer and
 * TextAligner, which calls back into drawGlyphs for each text unit. Each glyph gets stroke passes
 * followed by a fill pass on the one shared paint.
 */
package com.kwai.video.editorsdk2.spark.subtitle.engine

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Paint
import android.util.SizeF
import com.kwai.video.editorsdk2.spark.proto.nano.SdkTextModels
import com.kwai.video.editorsdk2.spark.subtitle.ColorHelper

class SubtitleDrawer{
    /**
     * Built from an empty model and zero size; draw replaces it.
     */
    var layout = RenderStatus(SdkTextModels.SdkTextModel(), SizeF(0f, 0f), 1.0)
    private var needsRelayout: Boolean = false

    private fun drawGlyphs(canvas: Canvas, text: String, startX: Float, startY: Float) {
        val textModel = layout.textModel
        val paint = layout.paint
        // Clears the previous unit's gradient or image shader before strokes are drawn.
        paint.shader = null
        drawStrokes(canvas, text, startX, startY)
        paint.style = Paint.Style.FILL
        paint.color = ColorHelper.parseColor(textModel.textColor)
        FillRenderer(layout).applyFill(startX, startY)
        canvas.drawText(text, startX, startY, paint)
    }

    private fun drawStrokes(canvas: Canvas, text: String, startX: Float, startY: Float) {
        val paint = layout.paint
        // Strokes without a width or color are skipped, and each drawn stroke passes an alpha
        // argument of 100.
        layout.strokes.map { stroke ->
            stroke.width?.let { width ->
                paint.strokeWidth = width
                paint.style = Paint.Style.STROKE
                stroke.color?.let { color ->
                    paint.color = ColorHelper.parseColorWithAlpha(color, 100)
                    canvas.drawText(text, startX, startY, paint)
                }
            }
        }
    }

    @SuppressLint("DrawAllocation")
    fun draw(
        textModel: SdkTextModels.SdkTextModel,
        canvas: Canvas,
        density: Double,
    ) {
        val start = System.currentTimeMillis()
        // A 1080x1920 canvas gives scale 1.5, inset 75 and a layout size of 1005x1845.
        val scale = Math.min(canvas.width, canvas.height) / 720f
        val inset = 50f * scale
        val canvasSize = SizeF(canvas.width - inset, canvas.height - inset)
        layout = RenderStatus(textModel, canvasSize, density)
        // The flag persists across draws until setNeedsRelayout changes it.
        if (needsRelayout) {
            layout.relayout()
        }
        // Returns before drawing when the text is null or empty, after layout has already been
        // replaced.
        layout.textModel.text?.let {
            if (it.isEmpty()) return
        } ?: return
        val renderer = TextRenderer(layout)
        renderer.draw(canvas)
        val backgroundRenderer = DrawableBackgroundRenderer(layout)
        backgroundRenderer.draw(canvas)
        // Glyphs are drawn last, after the text and background renderers.
        TextAligner(layout).draw(canvas) { text, startX, startY ->
            drawGlyphs(canvas, text, startX, startY)
        }
    }

    fun setNeedsRelayout(c: Boolean) {
        needsRelayout = c
    }
}
