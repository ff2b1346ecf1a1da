/*
 * Holds the paint, strokes and line layout for one subtitle render, all computed in the
 * constructor. The font size comes from the model's scale and density. layoutText then applies
 * typeface, shadow and strokes and measures each text segment through SubtitleLayouter. When a
 * drawable background exists, fitTextSize binary-searches a text size whose wrapped lines fit the
 * background's text box. alignType 3 is measured with units running vertically and lines placed
 * side by side, so wrapping uses heights and line totals swap axes. Drawing classes read lines,
 * paint, strokes and box size after construction.
 */
package com.kwai.video.editorsdk2.spark.subtitle.engine

import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.util.SizeF
import com.kwai.video.editorsdk2.spark.proto.nano.SdkTextModels
import com.kwai.video.editorsdk2.spark.subtitle.ColorHelper
import com.kwai.video.editorsdk2.spark.subtitle.TextModelParser
import com.kwai.video.editorsdk2.spark.template.TemplateManager
import java.io.File
import kotlin.math.abs
import kotlin.math.min

/**
 * Each subtitle render has a render status
 */
class RenderStatus(
    val textModel: SdkTextModels.SdkTextModel,
    private val canvasSize: SizeF,
    private val density: Double
) {
    /**
     * Lines to draw, replaced by layoutText, relayout and fitTextSize.
     */
    var lines: List<TextLayout> = emptyList()
    /**
     * Scratch list reused by every wrapLines call; callers copy it before storing because the next
     * wrap clears it.
     */
    private val wrappedLines = ArrayList<TextLayout>()

    /**
     * Ordered widest first by buildStrokes.
     */
    var strokes = ArrayList<StrokeBean>()

    val paint: TextPaint = run {
        val p = TextPaint()
        p.isAntiAlias = true
        p
    }

    private val measurer = SubtitleLayouter(this)
    private var hasBackground: Boolean = false

    /**
     * Text size must be set before layoutText measures with the paint. fitTextSize then re-lays
     * out at each probed size, so it runs last.
     */
    init {
        if (textModel.drawableBackground != null) hasBackground = true
        paint.textSize = computeFontSize()
        layoutText()
        if (hasBackground) {
            fitTextSize()
        }
    }

    fun relayout() {
        // Wraps the current lines to the box and stores a copy, since wrapLines returns the reused
        // scratch list.
        lines = ArrayList(wrapLines())
    }

    fun measureLines(lines: List<TextLayout> = this.lines): SizeF {
        var w = 0f
        var h = 0f
        for (line in lines) {
            if (line.size.width > w) w = line.size.width
            h += line.size.height
        }
        // align type 3 lays lines out side by side
        return if (textModel.alignType == 3) sumLineSize(lines) else SizeF(w, h)
    }

    fun computeFontSize(): Float {
        val fontSize = TextModelParser.parseFontSize(textModel.scale, density)
        return fontSize.toFloat()
    }

    fun getBoxSize(): SizeF {
        var size: SizeF
        val textRect = textModel.drawableBackground?.textRect
        val drawableSize = textModel.drawableBackground?.drawableSize
        // The drawable size minus textRect insets: entries 0 and 2 come off the height, 1 and 3
        // off the width. Drawable 300x100 with [10,20,10,20] gives 260x80. Without them the box is
        // the measured lines clamped to the canvas size.
        if (textRect != null && textRect.size >= 4 && drawableSize != null) {
            val w = drawableSize.width - textRect[1] - textRect[3]
            val h = drawableSize.height - textRect[0] - textRect[2]
            size = SizeF(w.toFloat(), h.toFloat())
        } else {
            size = measureLines()
            if (size.width > canvasSize.width) {
                size = SizeF(canvasSize.width, size.height)
            }
            if (size.height > canvasSize.height) {
                size = SizeF(size.width, canvasSize.height)
            }
        }
        return size
    }

    /**
     * measure the bounding rectangle of the text, or the drawable size when the background has one
     */
    fun measureText(): SizeF {
        val text = textModel.text
        if (text.isNullOrEmpty()) {
            return SizeF(0f, 0f)
        }
        var size: SizeF
        val drawableSize = textModel.drawableBackground?.drawableSize
        // A drawable size is used only when both sides are positive. Otherwise the measured lines
        // are used, stretched to the full canvas width, or height for type 3, when the line count
        // differs from the split segment count.
        if (drawableSize != null && drawableSize.width > 0 && drawableSize.height > 0) {
            size = SizeF(drawableSize.width.toFloat(), drawableSize.height.toFloat())
        } else {
            size = measureLines()
            val text1 = textModel.text
            if (text1 != null && text1.split(*charArrayOf()).size != lines.size) {
                if (textModel.alignType == 3) {
                    size = SizeF(size.width, canvasSize.height)
                } else {
                    size = SizeF(canvasSize.width, size.height)
                }
            }
        }
        return size
    }

    val ascent: Float
        get() = abs(paint.ascent())

    private fun applyTypeface(textModel: SdkTextModels.SdkTextModel) {
        // A cached Typeface for this path is reused. Otherwise it loads from the file when it
        // exists, falls back to Typeface.DEFAULT when there is no file or loading throws, and
        // caches the result, so a failing path keeps resolving to the default.
        val fontPath = textModel.fontPath
        val cache = ImageCache.getInstance()
        val typeface = cache.getValue(fontPath ?: "")
        if (typeface is Typeface) {
            paint.typeface = typeface
            return
        }
        var tmpTypeface: Typeface? = null
        try {
            if (!TextUtils.isEmpty(fontPath) && File(fontPath).exists()) {
                tmpTypeface = Typeface.createFromFile(fontPath) ?: Typeface.DEFAULT
            }
        } catch (e: Exception) {
            TemplateManager.getLogInterface()?.e("RenderStatus", "error on Typeface.createFromFile file exist: ${File(fontPath).exists()} file size ${File(fontPath).length()}")
            tmpTypeface = Typeface.DEFAULT
        }
        paint.typeface = tmpTypeface ?: Typeface.DEFAULT
        cache.putValue(fontPath ?: "", tmpTypeface ?: Typeface.DEFAULT)
    }

    private fun applyShadow() {
        textModel.shadow?.color?.let {
            if (it.isEmpty()) return
            // Text of size 50 or more gets shadow radius 4 and y offset 2; smaller text gets
            // radius 2 and offset 1.
            if (paint.textSize >= 50) {
                paint.setShadowLayer(4f, 0f, 2f, ColorHelper.parseColor(textModel.shadow.color))
            } else {
                paint.setShadowLayer(2f, 0f, 1f, ColorHelper.parseColor(textModel.shadow.color))
            }
        }
    }

    private fun buildStrokes() {
        val textStrokes = textModel.stroke ?: return
        val tmpStrokes = ArrayList<StrokeBean>()
        var width = 0f
        // Widths accumulate, so strokes 2 and 3 become widths 2 and 5. Reversed, the 5 pass is
        // drawn before the 2 pass and the thinner outline stays visible on top.
        textStrokes.forEach {
            width += it.width.toFloat()
            tmpStrokes.add(StrokeBean(it.color, width))
        }
        // widest stroke first
        tmpStrokes.reverse()
        strokes = tmpStrokes
    }

    /**
     * Layout words
     */
    private fun layoutText() {
        applyTypeface(textModel)
        applyShadow()
        buildStrokes()
        val textStr = textModel.text
        if (textStr != null) {
            lines = ArrayList<TextLayout>().apply {
                textStr.split(*charArrayOf()).map { text ->
                    add(measurer.layout(text.takeIf { it.isNotEmpty() } ?: "\n"))
                }
            }
        }
    }

    private fun sumLineSize(lines: List<TextLayout>): SizeF {
        var w = 0f
        var h = 0f
        for (line in lines) {
            if (line.size.height > h) h = line.size.height
            w += line.size.width
        }
        return SizeF(w, h)
    }

    private fun layoutAtSize(proposedTextSize: Float): SizeF {
        // Rebuilds lines at the proposed size, so after a probe the lines and wrappedLines reflect
        // that size.
        paint.textSize = proposedTextSize
        layoutText()
        return measureLines(wrapLines())
    }

    private fun overflows(proposedTextSize: Float): Boolean {
        // The box is read before relayout because, without a textRect, getBoxSize depends on the
        // current lines.
        val bounding = getBoxSize()
        val size = layoutAtSize(proposedTextSize)
        return size.width > bounding.width || size.height > bounding.height
    }

    /**
     * wrap text units into lines that fit the box
     */
    private fun wrapLines(): List<TextLayout> {
        // Lines that fit pass through unchanged. Longer lines are split greedily at unit
        // boundaries whenever the running length exceeds the limit. With a limit of 100, units of
        // 40, 40 and 40 become [40,40] and [40].
        wrappedLines.clear()
        val bounding = getBoxSize()
        val maxSize = if (textModel.alignType == 3) bounding.height else bounding.width
        for (line in lines) {
            val lineSize = if (textModel.alignType == 3) line.size.height else line.size.width
            if (lineSize <= maxSize) {
                wrappedLines.add(line)
                continue
            }
            // Collects the units of the wrapped line currently being filled.
            var units = ArrayList<TextUnit>()
            var lineLength = 0f
            for (unit in line.textUnits) {
                lineLength += if (textModel.alignType == 3) unit.size.height else unit.size.width
                if (lineLength <= maxSize) {
                    units.add(unit)
                    continue
                }
                wrappedLines.add(TextLayout(units, measurer.measureLine(units)))
                units = ArrayList()
                units.add(unit)
                // The unit that overflowed starts the next line and its length seeds the new
                // count.
                lineLength = 0f + (if (textModel.alignType == 3) unit.size.height else unit.size.width)
            }
            if (units.size > 0) {
                wrappedLines.add(TextLayout(units, measurer.measureLine(units)))
            }
        }
        return wrappedLines
    }

    /**
     * binary-search the largest text size that fits inside drawableBackground
     */
    private fun fitTextSize() {
        // Searches from 10 up to the smaller box side, halving until the range is within 1, and
        // lowering hi on overflow. For box 260x80 the first probe is 45. A box smaller than 10
        // skips the loop and uses 10.
        val boxSize = getBoxSize()
        val maxTextSize = min(boxSize.width, boxSize.height)
        var lo = 10f
        var hi = if (maxTextSize >= lo) maxTextSize else lo
        while (hi - lo > 1f) {
            val proposed = lo + (hi - lo) / 2f
            if (overflows(proposed)) {
                hi = proposed
            } else {
                lo = proposed
            }
        }
        // Re-lays out at the final fitting size, because the last probe may have been an
        // overflowing one.
        overflows(lo)
        lines = ArrayList(wrappedLines)
    }
}
