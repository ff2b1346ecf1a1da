/*
 * Draws subtitle text from the shared RenderStatus. It first draws an optional solid rectangle
 * behind the text. It then draws the first text layer through TextAligner, stroking each piece and
 * then filling it. One Paint is reused for every step.
 */
package com.kwai.video.editorsdk2.spark.subtitle.engine

import android.graphics.Canvas
import android.graphics.Paint
import android.util.SizeF
import com.kwai.video.editorsdk2.spark.proto.nano.SdkTextModels
import com.kwai.video.editorsdk2.spark.subtitle.ColorHelper

class TextRenderer(private val renderStatus: RenderStatus) {
    private val paint = Paint()

    private fun drawFillBackground(canvas: Canvas) {
        if (renderStatus.textModel.fillBackgroundColor?.isNotEmpty() == true) {
            paint.reset()
            paint.isAntiAlias = true
            paint.color = ColorHelper.parseColor(renderStatus.textModel.fillBackgroundColor)

            val size = renderStatus.measureText()
            // The measured size is centered on the canvas. For example, a 720x1280 canvas and a
            // 300x80 size give left 210, top 600, right 510 and bottom 680.
            val px = canvas.width / 2
            val py = canvas.height / 2
            canvas.drawRect(
                px - size.width / 2, py - size.height / 2,
                px + size.width / 2, py + size.height / 2,
                paint
            )
        }
    }
    private fun scaleSize(x: Float, y: Float) =
        renderStatus.paint.textSize.let { size ->
            val scale = size / 160 // offsets are scaled relative to a base text size of 160
            SizeF(x * scale, y * scale)
        }
    private fun drawTextLayers(canvas: Canvas) {
        val layers = renderStatus.textModel.textLayer

        if (layers != null && layers.isNotEmpty()) {
            val layer = layers[0]
            paint.reset()

            paint.textSize = renderStatus.computeFontSize()
            paint.isAntiAlias = true
            paint.typeface = renderStatus.paint.typeface

            val strokes = mutableListOf<SdkTextModels.SdkStroke>()

            // Each model stroke becomes one stroke with its own width but the first layer's color;
            // any other layers are ignored.
            renderStatus.textModel.stroke?.map {ss ->
               SdkTextModels.SdkStroke().apply {
                   color = layer.color
                   width = ss.width
               }.let { strokes.add(it) }
            }

            TextAligner(renderStatus).draw(canvas) { text, x, y ->
                val offset = scaleSize(layer.offsetX.toFloat(), layer.offsetY.toFloat())
                val px = x + offset.width
                val py = y + offset.height
                drawStrokedText(canvas, text, px, py, strokes)
                // The color is set here because drawStrokedText leaves the shared paint holding
                // the last stroke color.
                paint.color = ColorHelper.parseColor(layer.color)
                drawText(canvas, text, px, py)
            }
        }
    }

    fun draw(canvas: Canvas) {
        drawFillBackground(canvas)
        drawTextLayers(canvas)
    }


    private fun drawText(canvas: Canvas, text: String, x: Float, y: Float) {
        // FILL must be set because a prior stroke pass leaves the style as STROKE.
        paint.style = Paint.Style.FILL
        canvas.drawText(text, x, y, paint)
    }

    private fun drawStrokedText(
        canvas: Canvas,
        text: String,
        x: Float,
        y: Float,
        strokes: List<SdkTextModels.SdkStroke>
    ) {
        // Strokes are drawn in list order at the same position, so later ones cover earlier ones.
        strokes.forEach { stroke ->
            paint.strokeWidth = stroke.width.toFloat()
            paint.style = Paint.Style.STROKE
            paint.color = ColorHelper.parseColorWithAlpha(stroke.color, 100)
            canvas.drawText(text, x, y, paint)
        }
    }
}
