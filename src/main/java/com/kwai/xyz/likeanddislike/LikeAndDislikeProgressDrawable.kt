/*
 * Paints a rounded bar that fills the left part with a gradient in the like state, or the right
 * part in the dislike state, with a slanted divider between the two parts. onBoundsChange stores
 * the bounds. The state and divider mode choose the side and the divider's x, and likeEnd and
 * dislikeStart hold the moving edge of the fill. setState snaps those edges into place at once,
 * while the animate and cancel methods run a 200 ms animator that moves them and invalidates on
 * each frame. draw builds everything inside an offscreen layer: a background shape, a cut along
 * the divider, then the gradient.
 */
package com.kwai.xyz.likeanddislike

import com.dalrario.kwik.R
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils

class LikeAndDislikeProgressDrawable : Drawable() {

    /**
     * Set only by onBoundsChange. While it is null, updateProgressBounds does nothing and
     * getDividerX returns 0, but the animation callbacks, path builders and draw all use it with
     * !!, so bounds must be set before any of them run.
     */
    private var bounds: Rect? = null

    /**
     * Right x of the like fill: 0 when empty, the like edge when full.
     */
    private var likeEnd: Float = 0f
    /**
     * Left x of the dislike fill: the bar width when empty, the dislike edge when full.
     */
    private var dislikeStart: Float = 0f

    private var state = LikeAndDislikeState.NORMAL
    private var dividerMode =
        LikeAndDislikeDividerDrawable.LikeAndDislikeDividerMode.RIGHT

    private lateinit var mLikeGradient: LinearGradient
    private lateinit var mDislikeGradient: LinearGradient

    private var animator: ValueAnimator? = null

    /**
     * Stops any running animator and detaches its frame callback, so the old edge update no longer
     * fires.
     */
    fun cancelAnimator() {
        animator?.cancel()
        animator?.removeAllUpdateListeners()
    }

    fun setDividerMode(dividerMode: LikeAndDislikeDividerDrawable.LikeAndDislikeDividerMode) {
        this.dividerMode = dividerMode
        invalidateSelf()
    }

    /**
     * Snaps to the new state without animating. The running animator is stopped first so it cannot
     * overwrite the edges that updateProgressBounds sets.
     */
    fun setState(state: LikeAndDislikeState) {
        cancelAnimator()
        this.state = state
        updateProgressBounds()
        invalidateSelf()
    }

    private val likeColors = IntArray(2).also {
        it[0] = ResourceUtils.getColor2(R.color.color_ff8947)
        it[1] = ResourceUtils.getColor2(R.color.color_ff4797)
    }

    private val dislikeColors = IntArray(2).also {
        it[0] = ResourceUtils.getColor2(R.color.color_3083ff)
        it[1] = ResourceUtils.getColor2(R.color.color_02d4ff)
    }

    private val gradientPaint = Paint().also {
        it.isAntiAlias = true
    }

    private val backgroundPaint = Paint().also {
        it.isAntiAlias = true
    }

    private val clearPaint = Paint().also {
        it.isAntiAlias = true
    }

    /**
     * Drawn with SRC_IN over the unfilled strip next to the divider, so that strip takes this
     * paint's color instead of the background's.
     */
    private val transparentPaint = Paint().also {
        it.color = ResourceUtils.getColor2(R.color.color_transparent)
        it.isAntiAlias = true
    }

    /**
     * Sets DISLIKE at once so draw paints the right side, then animates the fill growing leftward
     * from the right end.
     */
    fun animateToDislike() {
        state = LikeAndDislikeState.DISLIKE
        // dislikeStart moves from the full width at progress 0 down to the dislike edge at 1. For
        // example, with width 300 and edge 187 it goes 300, then 243.5 at 0.5, then 187.
        val animCall = { animator: ValueAnimator ->
            val progress = animator.animatedValue as Float
            dislikeStart =
                getDislikeEdge(getDividerX(dividerMode)) + (bounds!!.width().toFloat() - getDislikeEdge(
                    getDividerX(dividerMode)
                )) * (1f - progress)
            invalidateSelf()
        }
        startAnimation(animCall)
    }

    fun animateToLike() {
        state = LikeAndDislikeState.LIKE
        // likeEnd grows linearly from 0 to the like edge; with an edge of 203 it is 101.5 halfway
        // through.
        val animCall = { animator: ValueAnimator ->
            val progress = animator.animatedValue as Float
            likeEnd = getLikeEdge(getDividerX(dividerMode)) * progress
            invalidateSelf()
        }
        startAnimation(animCall)
    }

    /**
     * Shrinks the dislike fill back toward the right end. The state is left unchanged, so draw
     * keeps painting the dislike shape while the fill empties.
     */
    fun cancelDislike() {
        val animCall = { animator: ValueAnimator ->
            val progress = animator.animatedValue as Float
            dislikeStart =
                getDislikeEdge(getDividerX(dividerMode)) + (bounds!!.width()
                    .toFloat() - getDislikeEdge(getDividerX(dividerMode))) * progress
            invalidateSelf()
        }
        startAnimation(animCall)
    }

    /**
     * Shrinks the like fill from the like edge back to 0 without changing the state.
     */
    fun cancelLike() {
        val animCall = { animator: ValueAnimator ->
            val progress = animator.animatedValue as Float
            likeEnd = getLikeEdge(getDividerX(dividerMode)) * (1f - progress)
            invalidateSelf()
        }
        startAnimation(animCall)
    }

    /**
     * Each call replaces the previous animator. The callback receives progress from 0 to 1 over
     * 200 ms and must set the edge and invalidate itself.
     */
    fun startAnimation(call: (animator: ValueAnimator) -> Unit) {
        cancelAnimator()
        animator = ValueAnimator.ofFloat(0f, 1f)
        animator?.duration = 200
        animator?.addUpdateListener(call)
        animator?.start()
    }

    /**
     * Places the edges at their final positions for the current state. NORMAL leaves them
     * untouched because draw paints nothing in that state.
     */
    fun updateProgressBounds() {
        if (bounds == null) {
            return
        }
        when (state) {
            LikeAndDislikeState.LIKE -> {
                likeEnd = getLikeEdge(getDividerX(dividerMode))
                dislikeStart = bounds!!.width().toFloat()
            }
            LikeAndDislikeState.DISLIKE -> {
                likeEnd = 0f
                dislikeStart = getDislikeEdge(getDividerX(dividerMode))
            }
            else -> {

            }

        }
    }


    override fun draw(canvas: Canvas) {

        if (state == LikeAndDislikeState.NORMAL) {
            return
        }

        // The offscreen layer keeps the DST_OUT and SRC_IN modes below acting only on this
        // drawable's own pixels; restoreToCount blends the result onto the canvas.
        val point = canvas.saveLayer(RectF(bounds), null)

        // The base shape is a rect with 20dp corners; every later step only cuts away from it or
        // recolors what remains.
        canvas.drawRoundRect(
            RectF(bounds),
            DensityUtils.dpToPx(20f).toFloat(), DensityUtils.dpToPx(20f).toFloat(), backgroundPaint
        )

        // DST_OUT removes the divider path from the base. SRC_IN makes the gradient and the strip
        // paint show only where base pixels remain, so the fill keeps the rounded corners and the
        // slanted cut.
        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        gradientPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        transparentPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        when (state) {

            LikeAndDislikeState.LIKE -> {
                val likePath =
                    getLikePath(dividerX = getDividerX(dividerMode))
                canvas.drawPath(likePath, clearPaint)
                // Rebuilt on every draw because likeEnd moves. The gradient runs from x 0 to
                // likeEnd, so its two colors stay at the fill's two ends as it grows.
                mLikeGradient = LinearGradient(
                    0f, 0f,
                    likeEnd,
                    0f,
                    likeColors[0],
                    likeColors[1],
                    Shader.TileMode.REPEAT
                )
                gradientPaint.shader = mLikeGradient
                canvas.drawRect(getLikeRect(), gradientPaint)
                // Covers from one pixel before likeEnd up to the like edge, which is the part of
                // the left side the fill has not reached yet.
                canvas.drawRect(
                    likeEnd - 1, bounds!!.top.toFloat(),
                    getLikeEdge(getDividerX(dividerMode)), bounds!!.bottom.toFloat(),
                    transparentPaint
                )
            }
            LikeAndDislikeState.DISLIKE -> {
                val dislikePath =
                    getDislikePath(dividerX = getDividerX(dividerMode))
                canvas.drawPath(dislikePath, clearPaint)
                // Spans from dislikeStart to the full width, so the gradient stretches with the
                // dislike fill.
                mDislikeGradient = LinearGradient(
                    dislikeStart,
                    0f,
                    bounds!!.width().toFloat(),
                    0f,
                    dislikeColors[0],
                    dislikeColors[1],
                    Shader.TileMode.REPEAT
                )
                gradientPaint.shader = mDislikeGradient
                canvas.drawRect(getDislikeRect(), gradientPaint)
                // Covers from the dislike edge to dislikeStart, the part of the right side the
                // fill has not reached yet.
                canvas.drawRect(
                    getDislikeEdge(getDividerX(dividerMode)), bounds!!.top.toFloat(),
                    dislikeStart, bounds!!.bottom.toFloat(),
                    transparentPaint
                )
            }
            else -> {
            }

        }

        canvas.restoreToCount(point)
    }

    /**
     * Returns half the width, shifted 15dp left or right depending on the mode. For a 300 px bar
     * at 3 px per dp, LEFT gives 105, CENTER 150 and RIGHT 195. Like every x here, it is measured
     * from 0, not from bounds.left.
     */
    fun getDividerX(dividerMode: LikeAndDislikeDividerDrawable.LikeAndDislikeDividerMode): Int {
        if (bounds == null) {
            return 0
        }
        return when (dividerMode) {
            LikeAndDislikeDividerDrawable.LikeAndDislikeDividerMode.LEFT -> {
                bounds!!.width() / 2 - DensityUtils.dpToPx(15f)
            }
            LikeAndDislikeDividerDrawable.LikeAndDislikeDividerMode.CENTER -> {
                bounds!!.width() / 2
            }
            LikeAndDislikeDividerDrawable.LikeAndDislikeDividerMode.RIGHT -> {
                bounds!!.width() / 2 + DensityUtils.dpToPx(15f)
            }
        }
    }

    /**
     * The bounds, cut down to end at likeEnd truncated to an int. The strip in draw starts at
     * likeEnd - 1, one pixel inside this rect.
     */
    fun getLikeRect(): Rect {
        val rect = Rect(bounds)
        rect.right = likeEnd.toInt()
        return rect
    }

    fun getDislikeRect(): Rect {
        val rect = Rect(bounds)
        rect.left = dislikeStart.toInt()
        return rect
    }

    /**
     * Builds the region from the slanted divider to the left edge of the bounds, which draw cuts
     * out in the dislike state. The divider runs from the dislike edge at the bottom to 10dp
     * further right at the top.
     */
    fun getDislikePath(dividerX: Int): Path {
        var dividerTopPoint = PointF()
        dividerTopPoint.x = getDislikeEdge(dividerX)
        dividerTopPoint.y = bounds!!.bottom.toFloat()
        var dividerBottomPoint = PointF()
        dividerBottomPoint.x =
            getDislikeEdge(dividerX) + DensityUtils.dpToPx(5f) + DensityUtils.dpToPx(
                5f
            )
        dividerBottomPoint.y = bounds!!.top.toFloat()
        var rightTop = PointF()
        rightTop.x = bounds!!.left.toFloat()
        rightTop.y = bounds!!.top.toFloat()
        var rightBottom = PointF()
        rightBottom.x = bounds!!.left.toFloat()
        rightBottom.y = bounds!!.bottom.toFloat()
        var leftStart = PointF()
        leftStart.x = (dividerTopPoint.x + DensityUtils.dpToPx(3f))
        leftStart.y = dividerTopPoint.y
        // topStart and bottomStart come from interpolate, given the two divider ends and 3dp. The
        // quadTo calls use the divider ends as control points, so both ends of the slant are
        // curved rather than sharp.
        var topStart = LikeAndDislikeDividerDrawable.interpolate(
            dividerTopPoint,
            dividerBottomPoint,
            DensityUtils.dpToPx(3f).toFloat()
        )
        var bottomStart = LikeAndDislikeDividerDrawable.interpolate(
            dividerBottomPoint,
            dividerTopPoint,
            DensityUtils.dpToPx(3f).toFloat()
        )
        var rightStart = PointF()
        rightStart.x = dividerBottomPoint.x + DensityUtils.dpToPx(3f)
        rightStart.y = dividerBottomPoint.y
        val path = Path()
        path.moveTo(leftStart.x, leftStart.y)
        path.quadTo(dividerTopPoint.x, dividerTopPoint.y, topStart.x, topStart.y)
        path.lineTo(bottomStart.x, bottomStart.y)
        path.quadTo(dividerBottomPoint.x, dividerBottomPoint.y, rightStart.x, rightStart.y)
        path.lineTo(rightTop.x, rightTop.y)
        path.lineTo(rightBottom.x, rightBottom.y)
        path.close()
        return path
    }

    /**
     * Uses integer pixel math: dividerX + dp5 / 2 - dp5. For example, 195 + 7 - 15 = 187 when 5dp
     * is 15 px, so the dislike side stops just left of the divider.
     */
    fun getDislikeEdge(dividerX: Int): Float {
        return (dividerX + DensityUtils.dpToPx(5f) / 2 - DensityUtils.dpToPx(5f)).toFloat()
    }

    /**
     * Builds the region from the slanted divider to the right edge of the bounds, which is cut out
     * in the like state. The divider runs from the like edge at the top to 10dp further left at
     * the bottom, parallel to the dislike cut.
     */
    fun getLikePath(dividerX: Int): Path {
        var dividerTopPoint = PointF()
        dividerTopPoint.x = getLikeEdge(dividerX)
        dividerTopPoint.y = bounds!!.top.toFloat()
        var dividerBottomPoint = PointF()
        dividerBottomPoint.x =
            getLikeEdge(dividerX) - DensityUtils.dpToPx(5f) - DensityUtils.dpToPx(
                5f
            )
        dividerBottomPoint.y = bounds!!.bottom.toFloat()
        var rightBottom = PointF()
        rightBottom.x = bounds!!.right.toFloat()
        rightBottom.y = bounds!!.bottom.toFloat()
        var rightTop = PointF()
        rightTop.x = bounds!!.right.toFloat()
        rightTop.y = bounds!!.top.toFloat()
        var leftStart = PointF()
        leftStart.x = (dividerTopPoint.x - DensityUtils.dpToPx(3f))
        leftStart.y = dividerTopPoint.y
        var topStart = LikeAndDislikeDividerDrawable.interpolate(
            dividerTopPoint,
            dividerBottomPoint,
            DensityUtils.dpToPx(3f).toFloat()
        )
        var bottomStart = LikeAndDislikeDividerDrawable.interpolate(
            dividerBottomPoint,
            dividerTopPoint,
            DensityUtils.dpToPx(3f).toFloat()
        )
        var rightStart = PointF()
        rightStart.x = dividerBottomPoint.x - DensityUtils.dpToPx(3f)
        rightStart.y = dividerBottomPoint.y
        val path = Path()
        path.moveTo(leftStart.x, leftStart.y)
        path.quadTo(dividerTopPoint.x, dividerTopPoint.y, topStart.x, topStart.y)
        path.lineTo(bottomStart.x, bottomStart.y)
        path.quadTo(dividerBottomPoint.x, dividerBottomPoint.y, rightStart.x, rightStart.y)
        path.lineTo(rightBottom.x, rightBottom.y)
        path.lineTo(rightTop.x, rightTop.y)
        path.close()
        return path
    }

    /**
     * Computes dividerX - dp5 / 2 + dp5. For example, 195 - 7 + 15 = 203 when 5dp is 15 px; with
     * the dislike edge at 187, this leaves a 16 px gap around the divider.
     */
    fun getLikeEdge(dividerX: Int): Float {
        return (dividerX - DensityUtils.dpToPx(5f) / 2 + DensityUtils.dpToPx(5f)).toFloat()
    }

    /**
     * Keeps the Rect passed in and repositions the edges for the new size. An animation that is
     * already running keeps its progress but reads the new bounds on later frames.
     */
    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        this.bounds = bounds
        updateProgressBounds()
    }

    /**
     * Left empty, so any alpha or color filter given to this drawable has no effect on what it
     * draws.
     */
    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    /**
     * Reported as translucent because the cut and the unfilled parts leave see-through pixels.
     */
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
