/*
 * Turns one string into a measured TextLine. Runs of characters that pass isPrintable are gathered
 * in charBuffer and emitted as a single segment sized by the paint's text bounds. Every other
 * character becomes its own segment: its width is measureText plus the widest stroke, and its
 * height is ascent plus descent. measureLine then sums widths and takes the tallest height, or
 * stacks the segments when alignType is 3. charBuffer is an instance field reused by every layout
 * call, so calls on one measurer must not overlap.
 */
package com.kwai.video.editorsdk2.spark.subtitle.engine

import android.graphics.Rect
import android.util.SizeF

internal class TextMeasurer(private val renderStatus: RenderStatus) {
    fun layout(text: String): TextLine {
        val textSegmentList = arrayListOf<TextSegment>()

        // Drops any leftover characters so a run from an earlier call cannot leak into this line.
        charBuffer.clear()
        val chars = text.iterator()
        loop@ while (chars.hasNext()) {
            var char = chars.nextChar()
            if (isPrintable(char)) {
                // Consumes the whole run; the loop exits holding the first character that ends the
                // run, and that character is handled below.
                while (isPrintable(char)) {
                    charBuffer.add(char)
                    if (chars.hasNext()) {
                        char = chars.nextChar()
                    } else {
                        // The string ended inside a run, so no character is pending; the final
                        // addBufferedWord after the loop flushes the run.
                        break@loop
                    }
                }
                // Flushes the run before its ending character, which keeps the segments in text
                // order.
                addBufferedWord(renderStatus, textSegmentList)
            }
            // Reached both for a character that ended a run and for one that never started a run;
            // either way it becomes a single-character segment.
            addCharUnit(char, textSegmentList)
        }
        addBufferedWord(renderStatus, textSegmentList)
        return TextLine(textSegmentList, measureLine(textSegmentList))
    }

    /**
     * 记录临时字符串
     **/
    private val charBuffer = arrayListOf<Char>()

    /**
     * Returning null for an empty buffer means addBufferedWord adds no zero-length segment, for
     * example when the string is empty or ends on a non-run character.
     */
    private fun takeBufferedText(): String? {
        if (charBuffer.isEmpty()) {
            return null
        }
        val string = String(charBuffer.toCharArray())
        charBuffer.clear()
        return string
    }

    /**
     * 将当前的 charBuffer 添加到布局缓冲区
     **/
    private fun addBufferedWord(renderStatus: RenderStatus, textUnits: ArrayList<TextSegment>) {
        // getTextBounds measures the tight ink box, so a run's size does not include the stroke
        // width or font ascent used for single characters.
        val bound = Rect()
        takeBufferedText()?.apply {
            renderStatus.paint.getTextBounds(this, 0, this.length, bound)
            textUnits.add(TextSegment(this, SizeF(bound.width().toFloat(), bound.height().toFloat())))
        }
    }

    /**
     * 添加单个字符
     **/
    private fun addCharUnit(char: Char, textUnits: ArrayList<TextSegment>) {
        // A stroke with a null width counts as 0; with no strokes the extra width is 0.
        var strokeMaxWidth = 0f
        renderStatus.strokes.map {
            if ((it.width ?: 0f) > strokeMaxWidth) {
                strokeMaxWidth = it.width ?: 0f
            }
        }
        val width = renderStatus.paint.measureText(CharArray(1) {
            char
        }, 0, 1) + strokeMaxWidth
        // Every single-character segment gets the same height, ascent plus paint descent, whatever
        // the character.
        textUnits.add(TextSegment(char.toString(), SizeF(width, renderStatus.ascent + renderStatus.paint.descent())))
    }

    private fun isPrintable(char: Char) = char.code != '\u0000'.code
            && char.code != '\t'.code
            && char.code != '\n'.code
            && char.code != '\r'.code
            && (char.code < ' '.code || char.code > '\uD7FF'.code)
            && (char.code < '\uE000'.code || char.code > '\uFFFD'.code)
            && (char.code < 0x10000 || char.code > 0x10FFFF)


    /**
     * Stacks segments vertically: for example, segments of 10x20 and 30x25 give a 30x45 column.
     */
    private fun measureColumn(textLine: List<TextSegment>): SizeF {
        var width = 0f
        var height = 0f
        textLine.map {
            height += it.size.height
            if (it.size.width > width) {
                width = it.size.width
            }
        }
        return SizeF(width, height)
    }

    /**
     * Lays segments side by side: segments of 10x20 and 30x25 give 40x25; both sums are computed
     * first, then discarded if the column branch applies.
     */
    internal fun measureLine(textLine: List<TextSegment>): SizeF {
        var width = 0f
        var maxRowHeight = 0f
        textLine.map {
            width += it.size.width
            if (it.size.height > maxRowHeight) {
                maxRowHeight = it.size.height
            }
        }
        // 3: column layout
        if (renderStatus.textModel.alignType == 3) {
            return measureColumn(textLine)
        }
        return SizeF(width, maxRowHeight)
    }
}
