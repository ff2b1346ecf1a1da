/*
 * Draws every visible Dot in its list as a white anti-aliased circle at the dot's position and
 * radius, with opacity from its 0–1 alpha.
 */
package com.kwai.xyz.likeanddislike

import com.dalrario.kwik.R
import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import app.common.ui.ResourceUtils

class LikeAndDislikeDotsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    class Dot {
        var x = 0f
        var y = 0f
        var radius = 0f
        var visible = false
        var alpha = 1f
    }

    private val dots = mutableListOf<Dot>()

    private val animatorSet = AnimatorSet()

    /**
     * Truncates, so 0.5 gives 127.
     */
    fun alphaToInt(alpha: Float): Int {
        return (255 * alpha).toInt()
    }

    /**
     * Hidden dots are skipped, and each visible dot gets a new Paint on every draw.
     */
    fun drawDot(dot: Dot, canvas: Canvas){
        if(dot.visible){
            canvas.drawCircle(dot.x, dot.y, dot.radius, Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.color = ResourceUtils.getColor2(R.color.color_ffffff)
                this.alpha = alphaToInt(dot.alpha)
            })
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        dots.forEach {
            drawDot(it, canvas)
        }
    }

}
