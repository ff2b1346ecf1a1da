/*
 * Draws a rounded rectangle filled with fillPaint's colour and erases a slanted slash through it,
 * splitting the shape in two. computeDividerX turns the mode into an offset within the width,
 * buildDividerPath outlines the slash at that position, and draw fills the rectangle on its own
 * layer before erasing the outline with a DST_OUT paint. All three read the bounds stored by
 * onBoundsChange, so bounds must be set before the first draw.
 */
package com.kwai.xyz.likeanddislike

import com.dalrario.kwik.R
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils

import kotlin.math.pow
import kotlin.math.sqrt

@Suppress("DEPRECATION")
class LikeAndDislikeDividerDrawable : Drawable() {
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mode = LikeAndDislikeDividerMode.RIGHT
    /**
     * Last rect passed to onBoundsChange; it is null until then, and the !! uses below depend on
     * that call.
     */
    private var bounds: Rect? = null

    init {
        fillPaint.style = Paint.Style.FILL
        fillPaint.color = ResourceUtils.getColor2(R.color.color_99d3d3d3)
    }

    /**
     * Returns the slash position as an offset from the left of the bounds, or 0 without bounds.
     * With a width of 300 px and 15dp = 45 px, LEFT gives 105, CENTER 150 and RIGHT 195.
     */
    fun computeDividerX(mode: LikeAndDislikeDividerMode): Int {
        if (bounds == null) {
            return 0
        }

        return when (mode) {
            LikeAndDislikeDividerMode.LEFT -> {
                bounds!!.width() / 2 - DensityUtils.dpToPx(15f)
            }
            LikeAndDislikeDividerMode.CENTER -> {
                bounds!!.width() / 2
            }
            LikeAndDislikeDividerMode.RIGHT -> {
                bounds!!.width() / 2 + DensityUtils.dpToPx(15f)
            }
        }
    }

    /**
     * The slash is 5dp wide, and its top is shifted 5dp right of x and its bottom 5dp left, so the
     * slash crosses x at mid-height. With 5dp = 10 px and x = 100, the left edge runs from 105 at
     * the top to 85 at the bottom and the right edge from 115 to 95.
     */
    fun buildDividerPath(x: Int): Path {

        // Define the original slash points
        val topTilted = PointF().apply {
            this.x = (x - DensityUtils.dpToPx(5f) / 2 + DensityUtils.dpToPx(5f)).toFloat()
            this.y = bounds!!.top.toFloat()
        }

        val bottomTilted = PointF().apply {
            this.x = (x - DensityUtils.dpToPx(5f) / 2 - DensityUtils.dpToPx(5f)).toFloat()
            this.y = bounds!!.bottom.toFloat()
        }

        // Points shifted to the right to form the other edge of the slash
        val bottomTiltedRight = PointF().apply {
            this.x = bottomTilted.x + DensityUtils.dpToPx(5f)
            this.y = bounds!!.bottom.toFloat()
        }

        val topTiltedRight = PointF().apply {
            this.x = topTilted.x + DensityUtils.dpToPx(5f)
            this.y = bounds!!.top.toFloat()
        }


        // Calculate offset points
        val leftTop = PointF().apply {
            this.x = topTilted.x - DensityUtils.dpToPx(3f)
            this.y = topTilted.y
        }
        val leftTopMid = interpolate(topTilted, bottomTilted, DensityUtils.dpToPx(3f).toFloat())
        val leftBottomMid = interpolate(bottomTilted, topTilted, DensityUtils.dpToPx(3f).toFloat())
        val leftBottom = PointF().apply {
            this.x = bottomTilted.x - DensityUtils.dpToPx(3f)
            this.y = bottomTilted.y
        }
        val rightTop = PointF().apply {
            this.x = bottomTiltedRight.x + DensityUtils.dpToPx(3f)
            this.y = bottomTiltedRight.y
        }
        val rightTopMid = interpolate(bottomTiltedRight, topTiltedRight, DensityUtils.dpToPx(3f).toFloat())
        val rightBottomMid = interpolate(topTiltedRight, bottomTiltedRight, DensityUtils.dpToPx(3f).toFloat())
        val rightBottom = PointF().apply {
            this.x = topTiltedRight.x + DensityUtils.dpToPx(3f)
            this.y = topTiltedRight.y
        }

        // Define the path using quadratic curves for smooth rounding
        val path = Path().apply {

            moveTo(leftTop.x, leftTop.y)

            quadTo(topTilted.x, topTilted.y, leftTopMid.x, leftTopMid.y)
            lineTo(leftBottomMid.x, leftBottomMid.y)

            quadTo(bottomTilted.x, bottomTilted.y, leftBottom.x, leftBottom.y)
            lineTo(rightTop.x, rightTop.y)

            quadTo(bottomTiltedRight.x, bottomTiltedRight.y, rightTopMid.x, rightTopMid.y)
            lineTo(rightBottomMid.x, rightBottomMid.y)

            quadTo(topTiltedRight.x, topTiltedRight.y, rightBottom.x, rightBottom.y)
            close()

        }

        return path
    }


    fun setMode(mode: LikeAndDislikeDividerMode) {
        this.mode = mode
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        canvas.save()
        // The offscreen layer limits DST_OUT to the rectangle drawn here; restoreToCount
        // composites the cut result onto the canvas.
        val saveCount = canvas.saveLayer(null, null)
        canvas.drawRoundRect(
            RectF(bounds),
            DensityUtils.dpToPx(20f).toFloat(),
            DensityUtils.dpToPx(20f).toFloat(),
            fillPaint
        )
        clearPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_OUT))
        // bounds.left turns the width-relative offset into canvas coordinates.
        canvas.drawPath(buildDividerPath(bounds!!.left + computeDividerX(mode)), clearPaint)
        canvas.restoreToCount(saveCount)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        // Only the erasing paint takes this alpha, so it sets how much of the slash is removed.
        clearPaint.setAlpha(alpha)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int {
        // The slash and the rounded corners leave transparent pixels.
        return PixelFormat.TRANSLUCENT
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        this.bounds = bounds
    }

    companion object {
        // Point at the given distance from startPoint along the line towards endPoint
        fun interpolate(startPoint: PointF, endPoint: PointF, distance: Float): PointF {
            val dx = endPoint.x - startPoint.x
            val dy = endPoint.y - startPoint.y
            // From (0,0) towards (30,40), length is 50, so distance 5 gives (3,4).
            val length = sqrt(dx.toDouble().pow(2) + dy.toDouble().pow(2))
            val x = (dx * distance / length + startPoint.x).toFloat()
            val y = (distance * dy / length + startPoint.y).toFloat()
            return PointF(x, y)
        }
    }

    enum class LikeAndDislikeDividerMode {
        LEFT,
        CENTER,
        RIGHT,
    }
}
