/*
 * Records finger strokes as MovePath point lists in one of two modes and draws them over its
 * content. In motion mode the points become dots joined by lines that end in an arrow. In mask
 * mode they become thick translucent strokes in an offscreen layer. onTouchEvent drives each
 * stroke: ACTION_DOWN calls startPath, moves append points spaced by at least an interval, leaving
 * the view closes the stroke and coming back opens a new one, and lifting calls finishPath, which
 * drops one-point strokes and notifies listeners. Getters and setters share the live path lists
 * and recover stacks with callers, and getMaskRegionList turns mask strokes into Regions.
 */
package com.dalrario.kwik.moveeffect.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Region
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.tab.AppContext
import com.dalrario.kwik.moveeffect.R
import com.dalrario.kwik.moveeffect.presenter.model.MovePath
import app.common.ui.DensityUtils
import java.util.Stack
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class MotionMaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    companion object {
        private const val MOTION_MODE = 0
        private const val MASK_MODE = 1

        @JvmField
        val DOT_RADIUS = DensityUtils.dpToPx(4f).toFloat()
        @JvmField
        val ARROW_LENGTH = DensityUtils.dpToPx(6f)
        @JvmField
        val STROKE_WIDTH = DensityUtils.dpToPx(1.5f).toFloat()

        //点更新 触摸位移范围
        @JvmField
        val TOUCH_SLOP = DensityUtils.dpToPx(10f)
        /**
         * Minimum spacing between recorded points in mask mode; LONG_INTERVAL is the motion-mode
         * spacing, and getIntervalDis picks between them.
         */
        @JvmField
        val SHORT_INTERVAL = DensityUtils.dpToPx(20f).toFloat()
        @JvmField
        val LONG_INTERVAL = DensityUtils.dpToPx(30f).toFloat()
        /**
         * Half of this width is both the corner radius of mask strokes and the side offset used by
         * computeOffset when building mask Regions.
         */
        @JvmField
        val MASK_STROKE_WIDTH = DensityUtils.dpToPx(24f).toFloat()
    }

    /**
     * When null, finishPath notifies nobody.
     */
    var listeners: ArrayList<PathEndListener>? = null


    /**
     * Only MOTION_MODE and MASK_MODE are handled; with any other value startPath adds the new
     * stroke to neither list.
     */
    var mode: Int = MOTION_MODE
    /**
     * True from startPath in motion mode until finishPath. While true, the newest motion path
     * keeps a dot on its last point and a live arrow runs to the finger.
     */
    private var motionPathOpen = false;

    /**
     * lastX/lastY hold the last recorded point and currentX/currentY the latest finger position;
     * resetPoints zeroes all four.
     */
    private var lastX: Float = 0.0f
    private var lastY: Float = 0.0f
    private var currentX: Float = 0.0f
    private var currentY: Float = 0.0f

    /**
     * Pointer id taken on ACTION_DOWN; moves and lifts whose action pointer has another id return
     * false.
     */
    private var pointerId: Int = -1

    /**
     * Set when a move first leaves the view, after that stroke has already been finished. The next
     * move inside the view starts a fresh stroke.
     */
    private var outOfBounds: Boolean = false

    /**
     * Stroke currently being drawn. Calling finishPath or handling a move before any ACTION_DOWN
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var movePath: MovePath

    private val linePaint = Paint().apply {
        color = AppContext.appContext().resources.getColor(R.color.color_ffffff)
        isAntiAlias = true
        strokeCap = Paint.Cap.ROUND
        strokeWidth = STROKE_WIDTH
        setShadowLayer(10f, 1f, 1f, AppContext.appContext().resources.getColor(R.color.color_000000_alpha_12))
    }

    private var motionPathList = ArrayList<MovePath>()
    private var motionPathRecoverStack = Stack<MovePath>()

    private val maskPaint = Paint().apply {
        color = AppContext.appContext().resources.getColor(R.color.color_ff6000_alpha_38)
        isAntiAlias = true
        pathEffect = CornerPathEffect(MASK_STROKE_WIDTH / 2)
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = MASK_STROKE_WIDTH
        // Mask strokes are drawn into a separate layer in onDraw. With DST_ATOP the output alpha
        // is the new stroke's alpha, so overlapping mask strokes do not build up into a darker
        // area.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)
    }

    private var maskPathList = ArrayList<MovePath>()
    private var maskPathRecoverStack = Stack<MovePath>()

    init {
        // The whole view is rendered in software; hardware acceleration on older Android versions
        // does not draw setShadowLayer shadows on lines and circles.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    private fun getIntervalDis(): Float {
        return if (mode == MOTION_MODE) {
            LONG_INTERVAL
        } else {
            SHORT_INTERVAL
        }
    }

    /**
     * Parameters are grouped by axis (x1, x2, y1, y2), not by point.
     */
    fun distance(x1: Float, x2: Float, y1: Float, y2: Float) =
        sqrt((x1 - x2).pow(2f) + (y1 - y2).pow(2f))

    /**
     * Draws the shaft and then two ARROW_LENGTH barbs at the end point, each set 45 degrees off
     * the direction pointing back along the shaft.
     */
    fun drawArrow(sX: Float, sY: Float, eX: Float, eY: Float, canvas: Canvas) {
        //绘制直线
        canvas.drawLine(sX, sY, eX, eY, linePaint)

        //利用正切获取到此直线与X轴的夹角；用于后面计算箭头两边端点
        var rotation = atan((eY - sY) / (eX - sX))
        // atan returns the same angle for both directions along a line, so rightward arrows are
        // turned by a half turn here. Example: (0,0) to (10,0) gives atan 0, rotation -π/2 and
        // rotation2 π/2, so the barbs sit at -135° and +135°, behind the tip. For leftward (10,0)
        // to (0,0) the angle stays 0, and ±45° points back to the right.
        var rotation2 = rotation
        if (eX - sX > 0) {
            rotation -= (PI / 2).toFloat()
            rotation2 += (PI / 2).toFloat()
        }
        //画出箭头的一个边并旋转 45度
        canvas.drawLine(
            eX,
            eY,
            (eX + ARROW_LENGTH * cos(rotation - PI / 4)).toFloat(),
            (eY + ARROW_LENGTH * sin(rotation - PI / 4)).toFloat(),
            linePaint
        )
        //画出箭头的另一个边并旋转 -45度
        canvas.drawLine(
            eX,
            eY,
            (eX + ARROW_LENGTH * cos(rotation2 + PI / 4)).toFloat(),
            (eY + ARROW_LENGTH * sin(rotation2 + PI / 4)).toFloat(),
            linePaint
        )
    }

    fun drawArrowBetween(p1: PointF, p2: PointF, canvas: Canvas) {
        drawArrow(p1.x, p1.y, p2.x, p2.y, canvas)
    }

    fun drawLineBetween(p1: PointF, p2: PointF, canvas: Canvas) {
        canvas.drawLine(p1.x, p1.y, p2.x, p2.y, linePaint)
    }

    /**
     * One Path object is reused and reset after each stroke. Each stroke is drawn on its own so
     * DST_ATOP composites it against the strokes drawn before it.
     */
    fun drawMaskPaths(canvas: Canvas) {
        if (maskPathList.isEmpty()) {
            return
        }
        val path = Path()
        for (i in 0 until maskPathList.size) {
            val maskPath = maskPathList[i]
            if (maskPath.mPoints.isEmpty()) {
                continue
            }
            for (j in 0 until maskPath.mPoints.size) {
                val tempPoint = maskPath.mPoints[j]
                if (j == 0) {
                    path.moveTo(tempPoint.x, tempPoint.y)
                } else {
                    path.lineTo(tempPoint.x, tempPoint.y)
                }
            }
            canvas.drawPath(path, maskPaint)
            path.reset()
        }

    }

    /**
     * Each point gets a dot, and consecutive points are joined by lines. The last point of a
     * finished path with two or more points instead gets an arrow from the point before it.
     * Example: finished A,B,C draws dots at A and B, lines A-B and B-C, and an arrow B→C.
     */
    fun drawMotionPaths(canvas: Canvas) {
        if (motionPathList.isEmpty()) {
            return
        }
        for (i in 0 until motionPathList.size) {
            val motionPath = motionPathList[i]
            if (motionPath.mPoints.isEmpty()) {
                continue
            }
            val openMotionPath = i == motionPathList.lastIndex && motionPathOpen
            for (j in 0 until motionPath.mPoints.size) {
                val topPoint = motionPath.mPoints[j]
                if (j == motionPath.mPoints.lastIndex
                    && motionPath.mPoints.size > 1
                    && !openMotionPath
                ) {
                    val lastPoint = motionPath.mPoints[j - 1]
                    drawArrowBetween(lastPoint, topPoint, canvas)
                } else {
                    drawDot(topPoint, canvas)
                }

                if (j + 1 < motionPath.mPoints.size) {
                    val nextPoint = motionPath.mPoints[j + 1]
                    drawLineBetween(topPoint, nextPoint, canvas)
                }
            }
        }

        // lastX/lastY move only when a point is recorded, so this live arrow stretches from the
        // last recorded point to the finger until the next point is taken.
        if (mode == MOTION_MODE && motionPathOpen) {
            drawArrow(lastX, lastY, currentX, currentY, canvas)
        }

    }

    fun drawDot(point: PointF, canvas: Canvas) {
        canvas.drawCircle(point.x, point.y, DOT_RADIUS, linePaint)
    }

    /**
     * Returns the live list, not a copy; changes made through it appear on the next draw.
     */
    fun getMaskPathList(): ArrayList<MovePath> {
        return maskPathList
    }

    fun getMaskPathRecoverStack(): Stack<MovePath> {
        return maskPathRecoverStack
    }

    /**
     * For each mask stroke, builds a closed outline by shifting the points half a stroke width to
     * one side going forward and to the other side coming back. The outline is clipped to the view
     * rectangle. A stroke with fewer than two points yields an empty Region that is still added to
     * the list. Round caps and corner rounding are not part of the outline.
     */
    fun getMaskRegionList(): List<Region> {
        val rectRegion = Region()
        rectRegion.set(0, 0, width, height)

        val regionList = ArrayList<Region>()
        if (maskPathList.isNotEmpty()) {
            for (i in maskPathList) {
                val tempPath = Path()

                // Each point is shifted by the offset of the segment that leaves it; the final
                // point reuses the last segment's offset.
                for (j in 0 until i.mPoints.size - 1) {
                    val tempPoint = i.mPoints[j]
                    val tempPoint2 = i.mPoints[j + 1]
                    val offset = computeOffset(i.mPoints, j)

                    if (j == 0) {
                        tempPath.moveTo(tempPoint.x + offset.x, tempPoint.y + offset.y)
                    } else {
                        tempPath.lineTo(tempPoint.x + offset.x, tempPoint.y + offset.y)
                    }
                    if (j == i.mPoints.size - 2) {
                        tempPath.lineTo(tempPoint2.x + offset.x, tempPoint2.y + offset.y)
                    }
                }

                // Walking the reversed copy runs every segment backwards, which flips
                // computeOffset's perpendicular to the other side. Example: (0,0),(100,0) gives
                // (0,h),(100,h) forward and then (100,-h),(0,-h), a rectangle with h =
                // MASK_STROKE_WIDTH/2.
                val tempPoints = ArrayList(i.mPoints)
                tempPoints.reverse()
                for (j in 0 until tempPoints.size - 1) {
                    val tempPoint = tempPoints[j]
                    val tempPoint2 = tempPoints[j + 1]
                    val offset = computeOffset(tempPoints, j)
                    tempPath.lineTo(tempPoint.x + offset.x, tempPoint.y + offset.y)
                    if (j == tempPoints.size - 2) {
                        tempPath.lineTo(tempPoint2.x + offset.x, tempPoint2.y + offset.y)
                    }
                }
                tempPath.close()

                val tempRegion = Region()
                // setPath with rectRegion as the clip keeps only the part of the outline inside
                // the view.
                tempRegion.setPath(tempPath, rectRegion)
                regionList.add(tempRegion)
            }
        }
        return regionList
    }

    fun getMotionPathList(): ArrayList<MovePath> {
        return motionPathList
    }

    fun getMotionPathRecoverStack(): Stack<MovePath> {
        return motionPathRecoverStack
    }

    /**
     * Order matters: the open flag and live points are cleared first. A stroke with one point or
     * fewer is then removed from its list without a callback, and any longer stroke fires the
     * matching listener method.
     */
    fun finishPath() {
        motionPathOpen = false
        resetPoints()
        if (mode == MOTION_MODE) {
            if (movePath.mPoints.size <= 1) {
                motionPathList.remove(movePath)
            } else {
                notifyMotionPathEnd()
            }
        } else if (mode == MASK_MODE) {
            if (movePath.mPoints.size <= 1) {
                maskPathList.remove(movePath)
            } else {
                notifyMaskPathEnd()
            }
        }
        invalidate()
    }

    //线段垂直方向获取偏移后的点坐标
    fun computeOffset(points: List<PointF>, index: Int): Offset {
        val tempPoint = points[index]
        val tempPoint2 = points[index + 1]
        // Example: segment (0,0)→(100,0) gives atan 0. The rightward shift makes it -π, and the
        // result is (0, MASK_STROKE_WIDTH/2), below the line. The same segment reversed keeps
        // angle 0 and gives (0, -MASK_STROKE_WIDTH/2).
        var rotation = atan((tempPoint2.y - tempPoint.y) / (tempPoint2.x - tempPoint.x))
        if (tempPoint2.x - tempPoint.x > 0) {
            rotation -= Math.PI.toFloat()
        }
        return Offset((MASK_STROKE_WIDTH / 2 * cos(rotation - PI / 2).toFloat()), (MASK_STROKE_WIDTH / 2 * sin(rotation - PI / 2).toFloat()))
    }

    /**
     * A previous point at exactly (0,0) always returns false. Otherwise the move counts if either
     * axis changed by more than TOUCH_SLOP, so it is a per-axis test, not a distance.
     */
    fun isMovedFarEnough(prevX: Float, x: Float, prevY: Float, y: Float): Boolean {
        if (prevX == 0f && prevY == 0f) {
            return false
        }
        val dx = abs(prevX - x)
        val dy = abs(prevY - y)
        return dx > TOUCH_SLOP || dy > TOUCH_SLOP
    }

    /**
     * Points on the edges themselves count as inside.
     */
    fun isOutOfBounds(x: Float, y: Float): Boolean {
        return x < 0 || x > width || y < 0 || y > height
    }

    fun notifyMaskPathEnd() {
        listeners?.forEach {
            it.onMaskPathEnd()
        }
    }

    fun notifyMotionPathEnd() {
        listeners?.forEach {
            it.onMotionPathEnd()
        }
    }


    /**
     * Pulls the finger position onto the nearest edge so the point that closes a stroke on exit
     * lies on the view border.
     */
    fun clampToView() {
        if (currentX < 0) {
            currentX = 0f
        }
        if (currentY < 0) {
            currentY = 0f
        }
        if (currentX > width) {
            currentX = width.toFloat()
        }
        if (currentY > height) {
            currentY = height.toFloat()
        }
    }


    fun resetPoints() {
        lastX = 0.0f
        lastY = 0.0f
        currentX = 0.0f
        currentY = 0.0f
    }


    /**
     * Motion paths are drawn straight onto the canvas. Mask strokes go into their own layer so
     * DST_ATOP blends them only with each other, and restoreToCount then lays that layer over the
     * motion paths.
     */
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawMotionPaths(canvas)
        val layer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        } else {
            canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
        }
        drawMaskPaths(canvas)
        canvas.restoreToCount(layer)
    }

    /**
     * Consumes the whole gesture; it returns false only for moves or lifts from a pointer other
     * than the tracked one.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val index = event.actionIndex
        val action = event.actionMasked
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                pointerId = event.getPointerId(0)
                startPath(event)
            }
            MotionEvent.ACTION_MOVE -> {
                if (pointerId != event.getPointerId(index)) {
                    return false
                }

                currentX = event.getX()
                currentY = event.getY()

                val moveMessage = "move x = $currentX  y = $currentY"

                //出界逻辑
                if (isOutOfBounds(currentX, currentY)) {
                    // The first move outside clamps the point to the edge, records it and finishes
                    // the stroke. Later outside moves are swallowed until the finger returns.
                    if (!outOfBounds) {
                        //刚出界
                        outOfBounds = true
                        clampToView()
                        movePath.mPoints.add(PointF(currentX, currentY))
                        finishPath()
                        return true
                    }
                    return true
                } else if (outOfBounds) {
                    //结束出界
                    outOfBounds = false
                    // Coming back inside starts a new stroke at the re-entry point rather than
                    // joining the old one.
                    startPath(event)
                    return true
                } else {
                    // Moves closer than the interval to the last recorded point are not stored,
                    // which spaces points at least LONG_INTERVAL apart for motion and
                    // SHORT_INTERVAL apart for mask.
                    if (distance(currentX, lastX, currentY, lastY) < getIntervalDis()) {
                        return true
                    }
                    movePath.mPoints.add(PointF(currentX, currentY))
                    lastX = currentX
                    lastY = currentY
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                if (pointerId != event.getPointerId(index)) {
                    return false
                }

                val upMessage = "pointer up x = ${event.getX()}  y = ${event.getY()}"

                // The lift point is added only if it is more than TOUCH_SLOP from the last
                // recorded point on some axis, so a lift right after a recorded move does not add
                // a near-duplicate point.
                if (!outOfBounds) {
                    if (movePath.mPoints.size >= 1) {
                        val prevPoint = movePath.mPoints[movePath.mPoints.size - 1]
                        val currentPoint = PointF(event.x, event.y)
                        if (isMovedFarEnough(prevPoint.x, currentPoint.x, prevPoint.y, currentPoint.y)) {
                            movePath.mPoints.add(currentPoint)
                        }
                    }
                }

                // If the finger lifted while outside, the stroke was already finished on exit.
                // Clearing the flag readies the next gesture.
                if (!outOfBounds) {
                    finishPath()
                }

                outOfBounds = false
            }
        }
        return true
    }

    /**
     * The touch-down point becomes the first point; only motion strokes are marked open for the
     * live arrow.
     */
    fun startPath(event: MotionEvent) {
        lastX = event.getX()
        lastY = event.getY()
        movePath = MovePath()
        movePath.mPoints.add(PointF(event.getX(), event.getY()))
        if (mode == MOTION_MODE) {
            motionPathList.add(movePath)
            motionPathOpen = true
        } else if (mode == MASK_MODE) {
            maskPathList.add(movePath)
        }
    }

    /**
     * The list reference is replaced with no invalidate, so a redraw needs a separate invalidate
     * call.
     */
    fun setMaskPath(pathList: ArrayList<MovePath>) {
        maskPathList = pathList
    }

    fun setMaskPathRecoverStack(pathStack: Stack<MovePath>) {
        maskPathRecoverStack = pathStack
    }

    fun setMotionPath(pathList: ArrayList<MovePath>) {
        motionPathList = pathList
    }

    fun setMotionPathRecoverStack(pathStack: Stack<MovePath>) {
        motionPathRecoverStack = pathStack
    }

    data class Offset(var x: Float, var y: Float)

    /**
     * Called from finishPath only for strokes kept with two or more points; strokes dropped for
     * having one point trigger nothing.
     */
    interface PathEndListener {
        /**
         * 每次点触摸后 生成运动轨迹后调用，除了撤销操作
         */
        fun onMotionPathEnd()

        /**
         * 每次点触摸后 生成蒙版轨迹后调用，除了撤销操作
         */
        fun onMaskPathEnd()
    }


}
