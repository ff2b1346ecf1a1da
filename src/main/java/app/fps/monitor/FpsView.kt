/*
 * Draws a translucent floating overlay with three parts: a filled graph of recorded frame rates
 * scaled against the display refresh rate, two threshold lines, and the current rate as centered
 * text. While attached, the view listens to StartupMonitor, and each onFpsChanged call stores the
 * new value and requests a redraw. onDraw also appends the current value and invalidates again, so
 * the view redraws continuously while it is shown. Touch dragging moves the view vertically only,
 * and never above its laid-out position.
 */
package app.fps.monitor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.text.TextPaint
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import com.xyz.android.monitor.FixedList
import com.xyz.android.monitor.R

class FpsView(context: Context) : View(context), FpsListener {
    private val textPaint = TextPaint()
    private val linePaint = Paint()
    private val fpsHistory = FixedList<Int>(3600)
    /**
     * Seeded from the monitor so the text shows a value before the first onFpsChanged call.
     */
    private var currentFps = StartupMonitor.getCurrentFrameRate()
    /**
     * Float rate that maps to the top edge; every plotted height is a fraction of it.
     */
    private val maxRefreshRate = FrameRateMonitor.readRefreshRate()
    private val path = Path()
    private val downPoint = Point()
    private val startOffset = Point()

    init {
        textPaint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            strokeWidth = 12f
            color = Color.WHITE
        }
        linePaint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
        // Makes the whole overlay, text included, 60 percent opaque.
        alpha = 0.6f
    }

    override fun onFpsChanged(oldFps: Int, newFps: Int) {
        currentFps = newFps
        fpsHistory.addLimited(newFps)
        invalidate()
    }

    private fun drawThresholdLines(canvas: Canvas) {
        linePaint.style = Paint.Style.FILL
        // The two lines sit at the warning frame count and at half of it, as fractions of the
        // refresh rate. For example, a warning count of 30 at 60 Hz on a 200 px view puts the
        // first line at y 100 and the second at y 150.
        val ratio = FrameRateMonitor.getSkipWarningFrames() / maxRefreshRate
        val warningHeight = measuredHeight - measuredHeight * ratio
        linePaint.color = resources.getColor(R.color.warning_color)
        linePaint.strokeWidth =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics)
        canvas.drawLine(0f, warningHeight, measuredWidth.toFloat(), warningHeight, linePaint)

        val ratio2 = FrameRateMonitor.getSkipWarningFrames() / 2 / maxRefreshRate
        val badHeight = measuredHeight - measuredHeight * ratio2
        linePaint.color = resources.getColor(R.color.bad_color)
        linePaint.strokeWidth =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics)
        canvas.drawLine(0f, badHeight, measuredWidth.toFloat(), badHeight, linePaint)
    }

    private fun drawFpsGraph(canvas: Canvas) {
        linePaint.style = Paint.Style.FILL
        linePaint.color = resources.getColor(R.color.normal_color)
        path.reset()
        // Dividing by 3599 makes indices 0 through 3599 span the full width; a 720 px view gives
        // 0.2 px per sample.
        val widthSpace = measuredWidth / 3599f
        var heightClip = 0f
        var x = 0f
        var y = measuredHeight.toFloat()
        // Starting and ending at the bottom edge closes the path into the area under the curve,
        // which the paint fills. For example, 45 fps at 60 Hz on a 200 px view plots at y 50.
        path.moveTo(x, y)
        for ((i, fps) in fpsHistory.withIndex()) {
            x = i * widthSpace
            heightClip = fps / maxRefreshRate
            y = measuredHeight - measuredHeight * heightClip
            path.lineTo(x, y)
        }
        path.lineTo(x, measuredHeight.toFloat())
        path.close()
        path.fillType = Path.FillType.WINDING
        canvas.drawPath(path, linePaint)
    }

    private fun drawFpsText(canvas: Canvas) {
        val text = currentFps.toString()
        val textWidth = textPaint.measureText(text)
        val xPos = (measuredWidth - textWidth) / 2f
        // ascent is negative, so this baseline centers the glyphs vertically in the view.
        val yPos =
            ((measuredHeight - textPaint.ascent() - textPaint.descent()) / 2f)
        canvas.drawText(
            currentFps.toString(),
            0,
            currentFps.toString().length,
            xPos,
            yPos,
            textPaint
        )
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        StartupMonitor.addListener(this)
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        StartupMonitor.removeListener(this)
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawFpsGraph(canvas)
        drawFpsText(canvas)
        // Drawn last so the lines stay visible over the graph and the text.
        drawThresholdLines(canvas)
        // Appends a sample on every drawn frame, not only on changes, then schedules the next
        // frame.
        fpsHistory.addLimited(currentFps)
        invalidate()
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        textPaint.textSize =
            (measuredHeight.coerceAtMost(measuredWidth) * 0.6f)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (event.action) {
            // Returning true claims the gesture so that the later MOVE events reach this view.
            MotionEvent.ACTION_DOWN -> {
                downPoint.x = event.rawX.toInt()
                downPoint.y = event.rawY.toInt()
                startOffset.x = translationX.toInt()
                startOffset.y = translationY.toInt()
                true
            }

            MotionEvent.ACTION_MOVE -> {
                // The finger's vertical screen offset since DOWN is added to the starting
                // translation, then clamped at 0; horizontal movement is ignored.
                var y = event.rawY - downPoint.y + startOffset.y
                if (y < 0) {
                    y = 0f
                }
                translationY = y
                true
            }

            else -> {
                super.onTouchEvent(event)
            }
        }
    }
}
