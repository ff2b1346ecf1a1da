/*
 * Draws a ring with a filled circle inside it, using the white color resource. Only the ring fades
 * with progress; the inner circle always draws at full opacity.
 */
package com.dalrario.kwik.elrerix.horizontal.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import com.dalrario.kwik.elrerix.R
import com.dalrario.kwik.elrerix.horizontal.layoutmanager.ElreRixHorizontalLayoutManager

class TransformableRecordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : View(context, attrs, defStyle), ElreRixHorizontalLayoutManager.Transformable {


    /**
     * Fades 1.2 times faster than progress and reaches 0 from about 0.83; progress 0.5 gives 255 *
     * 0.4 = 102. This sets the view's own 0..255 alpha field, which only onDraw reads.
     */
    override fun applyProgress(progress: Float) {
        alpha = (255 * (1f - progress * 1.2f).coerceAtLeast(0f)).toInt()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        paint.style = Paint.Style.STROKE
        paint.strokeWidth = STROKE_WIDTH.toFloat()
        paint.alpha = alpha

        // Inset by half the stroke so the outer edge of the ring touches the view's bounds.
        canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), radius - STROKE_WIDTH.toFloat() / 2, paint)

        // The paint is reset for the fill so the inner circle ignores the ring's alpha.
        paint.alpha = 255
        paint.strokeWidth = 0f
        paint.style = Paint.Style.FILL
        canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), innerRadius.toFloat(), paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        centerX = w / 2
        centerY = h / 2
        // The radius is half the smaller side, and the inner circle leaves room for the stroke
        // plus the gap; at 80 by 60 px with an 8 px stroke and an 8 px gap, radius is 30 and
        // innerRadius is 14.
        radius = Math.min(centerX, centerY)

        innerRadius = radius - STROKE_WIDTH - GAP
    }


    private var centerX = 0
    private var centerY = 0
    private var radius = 0
    private var innerRadius = 0

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var alpha = 255

    init {
        paint.color = ResourceUtils.getColor(R.color.color_ffffff)
    }

    companion object {
        val STROKE_WIDTH = DensityUtils.dpToPx(4f)
        val GAP = DensityUtils.dpToPx(4f)
    }
}
