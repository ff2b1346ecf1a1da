/*
 * Fades the list's left edge when maskVisible is true. The list is drawn into an offscreen layer,
 * and a rectangle painted with a white-to-transparent gradient in DST_OUT mode then erases part of
 * it.
 */
package com.dalrario.kwik.record.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

class RecordShootRecycleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {
    private val colors = intArrayOf(Color.WHITE, Color.WHITE, Color.TRANSPARENT)
    private val stops = floatArrayOf(0.0f, 0.8f, 1.0f)

    // DST_OUT erases the content under the opaque part of the gradient
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    var maskStartPosition = 0f
        set(value) {
            field = value
            // The gradient stays opaque until 0.8 of its length. With value 80, content is fully
            // erased from 0 to 80 and fades back in from 80 to 100.
            val shader = LinearGradient(0f, 0f, value / 0.8f, 0f, colors, stops, Shader.TileMode.CLAMP)
            maskPaint.setShader(shader)
        }

    var maskVisible = false

    override fun draw(canvas: Canvas) {
        // The separate layer keeps DST_OUT erasing only this view's pixels and not what lies
        // behind it. A result of -1 means no layer was made.
        val saveCount = if (this.maskVisible) canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null) else -1
        super.draw(canvas)

        if (saveCount != -1) {
            // The rectangle's width matches the gradient's end, value / 0.8, so nothing to the
            // right of the fade is touched.
            canvas.drawRect(RectF(0f, 0f, this.maskStartPosition / 0.8f, (this.height).toFloat()), this.maskPaint)
            canvas.restoreToCount(saveCount)
        }

    }
}
