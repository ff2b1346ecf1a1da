/*
 * Plays bursts of like or dislike emoji bitmaps that fly out, then fade and shrink. createParticle
 * picks random start and end points, scale and peak alpha; the particle joins the particles list
 * and gets its own AnimatorSet, whose update listeners change the particle and call invalidate.
 * onDraw draws each listed particle through its own Matrix and Paint, and a particle leaves the
 * list when its animation ends or is cancelled.
 */
package com.kwai.xyz.likeanddislike

import com.dalrario.kwik.R
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator

import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.util2.BitmapUtils
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

@Suppress("DEPRECATION")
class LikeAndDislikeEmojiView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    /**
     * Animators write this state and drawParticle reads it; every update method except updateRise
     * also sets visible.
     */
    class Particle {

        var startX: Float = 0f
        var startY: Float = 0f
        var endX: Float = 0f
        var endY: Float = 0f
        var x: Float = 0f
        var y: Float = 0f

        /**
         * Peak alpha equals scaleFactor, so a particle with 0.6 never passes 60% opacity.
         */
        fun updateAlpha(value: Float){
            visible = true
            alpha = scaleFactor * value
        }

        fun updatePosition(progress: Float){
            visible = true
            x = startX + (endX - startX) * progress
            y = startY + (endY - startY) * progress
        }

        fun updateScale(progress: Float){
            visible = true
            scale = baseScale * progress
        }

        /**
         * Sets y from endY rather than from the current y, moving it down by up to 80dp as
         * progress goes from 0 to 1.
         */
        fun updateRise(progress: Float){
            y = endY + DensityUtils.dpToPx(80f) * progress
        }

        var alpha: Float = 0f
        var bitmap: Bitmap? = null
        var delay: Long = 0
        var visible = false
        /**
         * Once true, drawParticle scales about the bitmap centre rather than its top-left corner.
         */
        var centered = false
        var scaleFactor = 1f
        var baseScale = 0.5f
        var scale = 0.5f

        val matrix = Matrix()
        val paint = Paint()

    }

    var mLikeBitmap: Bitmap
    var mDislikeBitmap: Bitmap

    private val particles = mutableListOf<Particle>()

    fun alphaToInt(alpha: Float): Int {
        return (255 * alpha).toInt()
    }

    init {
        // Each view converts both drawables once, and every particle shares the result.
        mLikeBitmap = BitmapUtils.drawableToBitmap(ResourceUtils.getDrawable2(R.drawable.ic_ej_like_01_2))
        mDislikeBitmap = BitmapUtils.drawableToBitmap(ResourceUtils.getDrawable2(R.drawable.ic_ej_oops_1))
    }

    private fun getDisLikeEndRange(): IntArray{
        val chunk = width / 4
        return intArrayOf(chunk, chunk + width)
    }

    /**
     * Dislike particles start 32–64dp in from the right edge; like particles start within 32dp of
     * the left edge.
     */
    private fun getDislikeXStartRange(): IntArray{
        return intArrayOf(width - DensityUtils.dpToPx(32f) * 2, width - DensityUtils.dpToPx(32f))
    }

    private fun getLikeXStartRange(): IntArray{
        return intArrayOf(0, DensityUtils.dpToPx(32f))
    }

    /**
     * End X spans from 16dp left of the view to 75% of its width.
     */
    fun getLikeEndRange(index: Int): IntArray{
        val zeroPoint = -DensityUtils.dpToPx(16f)
        return intArrayOf(zeroPoint, (width * 0.75f).toInt())
    }

    private fun getYStartRange(): IntArray{
        return intArrayOf(dpToPx(40f).toInt(), dpToPx(60f).toInt())
    }

    private fun getYEndRange(): IntArray{
        return intArrayOf(dpToPx(200f).toInt(), dpToPx(350f).toInt())
    }

    fun dpToPx(inputDp: Float): Float {
        return DensityUtils.dpToPx(inputDp).toFloat()
    }

    /**
     * Negated Y values make each particle travel from 40–60dp above the view's top to 200–350dp
     * above it.
     */
    fun createParticle(index: Int, isLike: Boolean): Particle {
        val particle = Particle().apply {
            startX = randomInt(if(isLike) getLikeXStartRange() else getDislikeXStartRange())
            endX = randomInt(if(isLike) getLikeEndRange(index) else getDisLikeEndRange())
            startY = -randomInt(getYStartRange())
            endY = -randomInt(getYEndRange())
            scaleFactor = randomFloat(floatArrayOf(0.6f, 1f))
            baseScale = randomFloat(floatArrayOf(0.4f, 1f))
            delay = (index * 50).toLong()
            bitmap = if(isLike) mLikeBitmap else mDislikeBitmap
        }
        return particle
    }

    fun startParticleAnimation(particle: Particle){


        // Each particle gets its own set, so particles in the same burst animate independently.
        val animatorSet = AnimatorSet()

        val yAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 350
            interpolator = FastOutSlowInInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                particle.updatePosition(value)
                invalidate()
            }
        }

        // Zero duration makes this one jump to value 1, giving alpha scaleFactor and scale
        // baseScale.
        val enterScaleAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 0
            interpolator = AccelerateInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                particle.updateAlpha(value)
                particle.updateScale(value)
                invalidate()
            }
        }

        // As the value runs from 1 to 0, alpha fades to 0, scale shrinks to 0.8 × baseScale and y
        // drops 80dp below endY.
        val exitScaleAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 450
            interpolator = AccelerateInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                particle.updateAlpha(value)
                particle.centered = true
                particle.updateScale(0.8f + ((1f - 0.8f) * value))
                particle.updateRise(1f - value)
                invalidate()
            }
        }


        // Remove the particle once its animation is cancelled or has ended
        val animationCallback = object: AnimatorListenerAdapter() {
            // A cancelled animator also reports end, so remove can run twice; the second call
            // finds nothing.
            override fun onAnimationCancel(animation: Animator) {
                particles.remove(particle)
            }
            override fun onAnimationEnd(animation: Animator) {
                particles.remove(particle)
            }
        }

        // Reset particle position
        particle.updatePosition(0f)

        // Determine animation sequence
        animatorSet.playSequentially(
            enterScaleAnimator,
            yAnimator,
            exitScaleAnimator
        )

        // Add animation callback
        animatorSet.addListener(animationCallback)

        // Configure and start animation
        animatorSet.startDelay = particle.delay
        // During the delay, updatePosition(0f) has marked the particle visible, but alpha is still
        // 0, so it draws nothing until the enter step.
        animatorSet.start()
    }

    fun spawnParticles(isLike: Boolean){
        // The count is 3 or 4 and the loop is inclusive, so 4 or 5 particles spawn, delayed 0 to
        // 200 ms in 50 ms steps.
        val count = (3..4).random()
        for(i in 0..count){
            addParticle(i, isLike)
        }
    }
    fun startDislikeAnimation(){
        spawnParticles(false)
    }

    fun startLikeAnimation(){
        spawnParticles(true)
    }

    fun randomFloat(range: FloatArray): Float {
        return (range[0] + (range[1] - range[0]) * Math.random()).toFloat()
    }

    /**
     * Picks an integer within the inclusive range; every range built here is ordered while width
     * is not negative.
     */
    fun randomInt(range: IntArray): Float {
        return (range[0]..range[1]).random().toFloat()
    }

    fun addParticle(index: Int, isLike: Boolean) {
        val particle = createParticle(index, isLike)
        particles.add(particle)
        startParticleAnimation(particle)
    }

    fun addDislikeParticles(){
        // Indices 0 and 1 give two particles, delayed 0 and 50 ms.
        for(i in 0..1){
            addParticle(i, false)
        }
    }

    fun addLikeParticles(){
        for(i in 0..1){
            addParticle(i, true)
        }
    }

    fun drawParticle(particle: Particle, canvas: Canvas){
        // Skips particles with no bitmap, and resets the reused matrix on each frame.
        val bitmap = particle.bitmap ?: return
        if(particle.visible){
            particle.paint.alpha = alphaToInt(particle.alpha);

            particle.matrix.reset()
            particle.matrix.setScale(
                particle.scale,
                particle.scale,
                if (particle.centered) bitmap.width / 2f else 0f,
                if (particle.centered) bitmap.height / 2f else 0f
            )

            // This offset cancels the shift that centred scaling adds. With a 100 px bitmap and
            // baseScale 0.5, both modes place it at x..x+50. At scale 0.4 it spans x+5..x+45 and
            // shrinks about its centre.
            val scaleOffsetX = if (particle.centered) (bitmap.width / 2f) - (bitmap.width * (particle.baseScale / 2f)) else 0f
            val scaleOffsetY = if (particle.centered) (bitmap.height / 2f) - (bitmap.height * (particle.baseScale / 2f)) else 0f

            particle.matrix.postTranslate(
                particle.x - scaleOffsetX,
                particle.y - scaleOffsetY
            )

            canvas.drawBitmap(bitmap, particle.matrix, particle.paint)

        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        particles.forEach {
            drawParticle(it, canvas)
        }
    }

}
