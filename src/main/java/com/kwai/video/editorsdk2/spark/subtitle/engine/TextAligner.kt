/*
 * Places each text unit of the laid-out lines and passes its text and baseline coordinates to a
 * render callback. draw sets the state first: the canvas center, shifted down by half the gap
 * between box and text height, and cursorY at the box top plus ascent. alignType 0 to 3 then picks
 * left, centered, right or column layout. Other values draw nothing.
 */
package com.kwai.video.editorsdk2.spark.subtitle.engine

import android.graphics.Canvas
import com.kwai.video.editorsdk2.spark.proto.nano.SdkTextModels

class TextAligner(private val renderStatus: RenderStatus) {

    private var textModel = SdkTextModels.SdkTextModel()
    private var cursorY = 0f
    private var centerX = 0
    private var centerY = 0

    /**
     * Half the free width between box and text, so a 300-wide box with 200-wide text gives 50.
     */
    private val indent: Float
        get() {
            val bound = renderStatus.getBoxSize()
            val measure = renderStatus.measureLines()
            return (bound.width - measure.width) / 2
        }

    private fun drawLeftAligned(render: (String, Float, Float) -> Unit) {
        var y = cursorY
        // The start is centerX plus indent minus half the box, which places the left edge of the
        // whole text block. On a 720 canvas with box 300 and indent 50, every line starts at x
        // 260.
        centerX += indent.toInt()
        renderStatus.lines.forEach { line ->
            // layout from left
            var x: Float
            x = centerX - renderStatus.getBoxSize().width / 2
            line.textUnits.forEach { unit ->
                render(unit.text, x, y)
                x += unit.size.width
            }
            y += line.size.height
        }
    }

    private fun drawCentered(render: (String, Float, Float) -> Unit) {
        var y = cursorY
        renderStatus.lines.forEach { line ->
            // layout from center
            var x: Float = centerX - line.size.width / 2
            line.textUnits.forEach { unit ->
                render(unit.text, x, y)
                x += unit.size.width
            }
            y += line.size.height
        }
    }

    private fun drawRightAligned(render: (String, Float, Float) -> Unit) {
        var y = cursorY
        centerX -= indent.toInt()
        renderStatus.lines.forEach { line ->
            // layout from right
            var x: Float
            x = centerX + renderStatus.getBoxSize().width / 2
            // Units are walked backward from the right edge, subtracting each width before
            // drawing, so every line ends flush right.
            line.textUnits.reversed().forEach { unit ->
                x -= unit.size.width
                render(unit.text, x, y)
            }
            y += line.size.height
        }
    }

    private fun drawJustified(render: (String, Float, Float) -> Unit) {
        // Each line becomes a column, placed leftward from the text block's right edge by its
        // width, with units stacked downward.
        centerX -= indent.toInt()
        var x: Float
        x = centerX + renderStatus.getBoxSize().width / 2
        var y = cursorY
        renderStatus.lines.forEach { line ->
            if (line.textUnits.isEmpty()) return@forEach
            // Subtracted here and added back in the loop so the first unit lands on cursorY.
            y -= line.textUnits[0].size.height
            x -= line.size.width
            line.textUnits.forEach {
                y += it.size.height
                render.invoke(it.text, x, y)
            }
            // Each column restarts at the top; x keeps decreasing for the next column.
            y = cursorY
        }
    }

    fun draw(canvas: Canvas, render: (String, Float, Float) -> Unit) {
        centerX = canvas.width / 2
        centerY = canvas.height / 2
        textModel = renderStatus.textModel
        // Free height in the box, half of which moves the text block down.
        val offset = renderStatus.getBoxSize().height - renderStatus.measureLines().height
        centerY += (offset / 2).toInt()
        cursorY = centerY - renderStatus.getBoxSize().height / 2 + renderStatus.ascent
        when (textModel.alignType) {
            0 -> drawLeftAligned(render)
            1 -> drawCentered(render)
            2 -> drawRightAligned(render)
            3 -> drawJustified(render)
        }
    }
}
