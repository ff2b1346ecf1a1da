/*
 * Draws a span's text as a badge over a rounded rectangle. getSize measures the text with the
 * badge's own text size and caches the width and half-padding in fields. draw then reuses those
 * cached values, so it relies on getSize having run first for the same text. Both methods borrow
 * the caller's Paint and restore its text size afterwards.
 */
package app.notice.badge

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

class BadgeSpan(backgroundColor: Int, textColor: Int, textSize: Float, horizontalPadding: Float) :
    ReplacementSpan() {
    /**
     * Badge width in whole pixels, set by getSize and used by draw as the rectangle's right edge
     * offset.
     */
    private var width = 0
    private var padding = 0f
    private var backgroundColor = 0
    private var textColor = 0
    private var textSize: Float
    private var horizontalPadding: Float
    private val rect = RectF(0f, 0f, 0f, 0f)

    init {
        this.backgroundColor = backgroundColor
        this.textColor = textColor
        this.textSize = textSize
        this.horizontalPadding = horizontalPadding
    }

    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int, left: Float, top: Int, y: Int,
        bottom: Int, paint: Paint
    ) {
        val currentColor = paint.color
        val currentTextSize = paint.textSize
        paint.color = backgroundColor
        paint.isAntiAlias = true
        // Integer midpoint of the line box: top 10 and bottom 41 give 25, and the rectangle spans
        // padding above and below it.
        val center = (bottom + top) / 2
        rect.left = left
        rect.top = center - padding
        rect.right = width + left
        rect.bottom = center + padding
        canvas.drawRoundRect(rect, padding, padding, paint)
        // A text colour of zero means no override, so the paint's original colour is used for the
        // text.
        if (textColor != 0) {
            paint.color = textColor
        } else {
            paint.color = currentColor
        }
        if (textSize != 0f) {
            paint.textSize = textSize
        }
        // The baseline is shifted from the centre by half of the text size less the descent, so
        // the glyphs sit roughly centred vertically.
        canvas.drawText(text, start, end, left + padding, center + (textSize - paint.descent()) / 2, paint)
        paint.textSize = currentTextSize
    }

    override fun getSize(
        paint: Paint, sequence: CharSequence?, start: Int, end: Int,
        fontMetrics: Paint.FontMetricsInt?
    ): Int {
        val currentTextSize = paint.textSize
        // A zero text size adopts the paint's current size, and the field keeps that value for
        // every later measure and draw.
        if (textSize == 0f) {
            textSize = currentTextSize
        }
        // Half of the padding is used both as inset and as corner radius.
        padding = horizontalPadding / 2
        paint.textSize = textSize
        // Example: horizontalPadding 20 gives padding 10; text measuring 33.7 px gives 53.7,
        // truncated to a width of 53.
        width = (padding * 2 + paint.measureText(sequence, start, end)).toInt()
        paint.textSize = currentTextSize
        return width
    }
}
