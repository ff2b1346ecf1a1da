/*
 * Draws a loading spinner made of rounded bars spaced around a ring. onBoundsChange sizes the ring
 * and a template bar. draw turns everything by the current rotation, then stamps barCount copies
 * of the bar, each turned a further 18 degrees. start runs one repeating animator that drives
 * rotation and, on each frame, also changes bar count, thickness and alpha.
 */
package ui.loading

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.Property
import android.view.animation.DecelerateInterpolator
import kotlin.math.min
import kotlin.math.sin

class RotatingLoadingDrawable : Drawable(), Animatable {


    companion object {

        /**
         * Lets ObjectAnimator drive rotation through updateRotation, so every animated value also
         * invalidates the drawable.
         */
        private val ROTATE_PROPERTY: Property<RotatingLoadingDrawable, Float> =
            object : Property<RotatingLoadingDrawable, Float>(Float::class.java, "rotate") {
                override fun get(`object`: RotatingLoadingDrawable): Float {
                    return `object`.rotation
                }

                override fun set(`object`: RotatingLoadingDrawable, value: Float) {
                    `object`.updateRotation(value)
                }
            }


    }


    private val ringBounds = RectF()

    /**
     * Rect used to draw the bar.
     */
    private val barRect = RectF()

    /**
     * Chord length of the ring.
     *
     * @see .strokeThickness
     */
    private var chordLength = 0f

    /**
     * Stroke thickness of the bars on the horizontal direction of the ring.
     *
     * @see .chordLength
     */
    private var strokeThickness = 0f

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var rotation = 0f
    private var barCount = 1
    private var animator: ValueAnimator? = null

    init {
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
    }

    private fun setBarCount(barCount: Int) {
        this.barCount = barCount
        invalidateSelf()
    }

    private fun updateRotation(rotation: Float) {
        this.rotation = rotation
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        canvas.save()
        // Whole-drawable rotation around the ring centre; the inner save and restore keep each
        // bar's extra turn from piling up.
        canvas.rotate(rotation, ringBounds.centerX(), ringBounds.centerY())
        var i = 0
        while (i < barCount) {
            canvas.save()
            // Bar i is turned -18*i degrees, so 13 bars cover 216 degrees counter-clockwise from
            // the first.
            canvas.rotate(
                -i * (360f / 20),
                ringBounds.centerX(),
                ringBounds.centerY()
            )
            canvas.drawRoundRect(
                barRect,
                barRect.height() / 2, barRect.height() / 2, paint
            )
            canvas.restore()
            ++i
        }
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun start() {
        // Ends any previous animator, so only one drives the drawable.
        stop()
        val t1 = 0.85f
        val t2 = 1 - t1
        val t3 = 0.19615385f
        // Rotation runs from 180 to 540 degrees, one full turn; since 540 is 180 plus 360, each
        // RESTART lands on the same angle.
        val animator = ObjectAnimator
            .ofFloat(
                this@RotatingLoadingDrawable,
                ROTATE_PROPERTY,
                180f, 540f
            )
            .setDuration(1200)
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART
        animator.interpolator = DecelerateInterpolator(1.5f)
        // Bars grow in count and thickness until t1, then shrink back
        animator
            .addUpdateListener { animation ->
                val fraction = animation.animatedFraction
                // Grow phase: fraction 0.425 gives f 0.5, so 7 bars at half of
                // max(strokeThickness, 1); f stays below 1, so the count tops out at 13.
                if (fraction < t1) {
                    val f = fraction / t1
                    setBarCount((1 + f * 13).toInt())
                    val thicknessFactor = strokeThickness.coerceAtLeast(1.0f)
                    val barThickness = f * thicknessFactor
                    val centerY = barRect.centerY()
                    barRect.top = centerY - barThickness / 2
                    barRect.bottom = centerY + barThickness / 2
                } else {
                    // Shrink phase: f falls from 1 at fraction 0.85 to 0 at the end, so bar count
                    // and thickness drop to zero.
                    val f = (1 - fraction) / t2
                    setBarCount((f * 13).toInt())
                    val thicknessFactor = strokeThickness.coerceAtLeast(1.0f)
                    val barThickness = f * thicknessFactor
                    val centerY = barRect.centerY()
                    barRect.top = centerY - barThickness / 2
                    barRect.bottom = centerY + barThickness / 2
                }
            }
        // Fade in at the start of each cycle and fade out at its end
        animator
            .addUpdateListener { animation ->
                val fraction = animation.animatedFraction
                if (fraction < t3) {
                    // Fades in over the first 19.6% of the cycle: fraction 0.098 gives alpha about
                    // 127.
                    paint.alpha = (fraction / t3 * 255).toInt()
                } else if (fraction > 0.9423076994717121) {
                    // The divisor equals the span left after the threshold, so alpha reaches 0 as
                    // fraction reaches 1.
                    paint.alpha = ((1 - fraction) / 0.0576923f * 255).toInt()
                } else {
                    paint.alpha = 255
                }
            }
        animator.start()
        this.animator = animator
    }

    override fun stop() {
        if (animator != null) {
            // Listeners are removed before end(), so end's final frame leaves bar count, thickness
            // and alpha unchanged.
            animator!!.removeAllUpdateListeners()
            animator!!.end()
            animator = null
        }
    }

    override fun isRunning(): Boolean {
        return animator != null && animator!!.isRunning
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        ringBounds.set(bounds)
        val size = min(bounds.width(), bounds.height()).toFloat()
        ringBounds.inset(size * 0.16f, size * 0.16f)

        // Angle in degrees subtended by one bar's chord
        val theta = 9
        // The chord is 2r·sin(4.5°): for 100x100 bounds the ring is 68 wide, r is 34, the chord is
        // about 5.3 and the stroke about 4.3.
        val chord = (sin(Math.toRadians(theta / 2.0)) * (ringBounds.width() / 2.0) * 2.0).toFloat()
        val strokeThickness = chord * 0.8f

        chordLength = chord
        this.strokeThickness = strokeThickness

        // This indexed assignment calls RectF.set(left, top, right, bottom). It makes a bar one
        // chord wide, centred horizontally and straddling the ring's top edge, until the animator
        // next resizes it.
        barRect[ringBounds.centerX() - chordLength / 2, ringBounds.top - this.strokeThickness / 2, ringBounds.centerX() + chordLength / 2] =
            ringBounds.top + this.strokeThickness / 2
    }
}
