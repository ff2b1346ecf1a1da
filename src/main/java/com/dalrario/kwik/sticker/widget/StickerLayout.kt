/*
 * Lays out and edits sticker views placed over a target child. Each sticker child carries its
 * Sticker model in StickerLayoutParams, and onLayout turns the model's fractional center, scale
 * and rotation into view bounds and transforms. Every touch event first feeds the inner
 * TouchTracker, which folds all fingers into two points and yields pan, pinch ratio and twist.
 * onTouchDown, onTouchMove and onTouchEnd then choose a handle tap, a drag or a resize and write
 * the results back to both model and view. Snapping state lives in guideFlags and is drawn from
 * drawChild, while dispatchDraw adds the focus frame, handles and trash target on top.
 */
package com.dalrario.kwik.sticker.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.sticker.editor.filter.StickerHandlerRegistry
import app.util2.AngleUtil
import com.dalrario.kwik.sticker.R
import java.util.concurrent.CountDownLatch
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt
import sticker.model.Sticker

/**
 * Gesture state is spread over touchMode, touchView, dragView and focusView. A down sets touchMode
 * and touchView, moves set dragView, and the up or cancel clears touchView and dragView again.
 * focusView outlives gestures until clearStickerFocus runs. Sticker children must carry
 * StickerLayoutParams with a non-null sticker; any other child is laid out like a FrameLayout
 * child and ignored by hit tests.
 */
class StickerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Holds TRASH_HIDDEN, TRASH_SHOW or TRASH_OVER. Only updateTrashState moves it away from
     * HIDDEN, during a drag outside edit-duration mode, and onTouchEnd always puts it back.
     * dispatchDraw draws the trash and selection border only while it is not HIDDEN.
     */
    private var trashState = TRASH_HIDDEN
    var currentTime = 0L
        set(value) {
            // An unchanged time returns early so repeated ticks do not redraw. findStickerAt only
            // hits stickers whose startTime..endTime range, inclusive at both ends, contains this
            // value.
            if (field == value) return
            field = value
            invalidate()
        }
    /** 贴纸触摸模式(删除/编辑/时间轴/缩放), 根据手指按下的位置决定. */
    private var touchMode = TOUCH_MODE_NONE
    /** 手指按下时的贴纸视图. */
    private var touchView: View? = null
    /** 手指按住并移动的贴纸视图. */
    private var dragView: View? = null
    /** 当前获得焦点的贴纸视图. */
    private var focusView: View? = null
    /** 用于复用的数组. */
    private val tmpPoints = FloatArray(2)
    /** 用于复用的矩阵. */
    private val matrix = Matrix()
    /** 触摸跟踪对象. */
    private val touchTracker = TouchTracker()
    /** 焦点边框颜色. */
    private var focusBoundColor = Color.WHITE
    /** 焦点边框宽度. */
    private var focusBoundWidth = 1f
    /** 焦点边框路径. */
    private val outlinePath = Path()
    /** 焦点画笔. */
    private val focusPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /** 锚点画笔. */
    private val anchorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /** 锚点路径. */
    private val anchorPath = Path()
    /** 进入缩放引导后累计的缩放比例. */
    private var scaleAccum = 1f
    /** 锚点线条颜色. */
    private var anchorLineColor = Color.WHITE
    /** 锚点线条宽度. */
    private var anchorLineWidth = 1f
    /** 引导状态标识位. */
    private var guideFlags = 0
    /** 进入引导后累计的偏移像素, 超过阈值时解除引导. */
    private var snapOffsetX = 0f
    private var snapOffsetY = 0f
    /** 虚框效果. */
    private var dashEffect = DashPathEffect(floatArrayOf(DASH_WIDTH, DASH_WIDTH), 0f)
    /** 进入角度引导后累计的旋转角度, 超过阈值时解除引导. */
    private var rotateAccum = 0f
    /**
     * 是否正在编辑时间中
     */
    private var editDurationMode = false
    /**
     * Read-only view of editDurationMode for callers. applyTouchMode sets the mode on a timeline
     * tap, and exitEditDuration clears it.
     */
    val isEditDuration: Boolean
        get() = editDurationMode
    /** 编辑时间状态下正在编辑的贴纸View. */
    private var editDurationView: View? = null
    /** 编辑时间的状态. */
    private var editDurationState = STATE_NORMAL


    /**
     * 暂不绘制的贴纸视图
     */
    private var preRemoveChild:View? = null

    /**
     * Fills the circle behind the trash icon in the TRASH_OVER state; drawTrash sets its color on
     * each draw.
     */
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Receives onStateChanged once at the end of a drag that showed the trash. It also receives
     * onStickerUpdated on every move frame that changed a sticker, and onStickerLaidOut for every
     * sticker on every layout pass.
     */
    private val stateListeners = arrayListOf<StickerStateListener>()

    private val removedListeners = arrayListOf<StickerRemovedListener>()
    private val addedListeners = arrayListOf<StickerAddedListener>()
    private val editStateListeners = arrayListOf<EditStateListener>()
    private val editDurationStickerListeners = arrayListOf<EditDurationStickerListener>()
    private val selectedListeners = arrayListOf<StickerSelectedListener>()
    /**
     * 编辑时间状态变化的监听
     */
    private val editDurationListeners = arrayListOf<EditDurationListener>()

    /**
     * 贴纸在无焦点时获得焦点的监听
     */
    private val loadListeners = arrayListOf<LoadListener>()

    /**
     * Filled by saveStickers with clone() results and read back by restoreStickers. Nothing else
     * touches it.
     */
    private val savedStickers = arrayListOf<Sticker<*>>()

    /**
     * Coordinate frame for all stickers. It stays the layout itself unless a child tagged
     * TARGET_TAG is added. In that case, sticker centers are measured from that child's left and
     * top, and onLayout takes parentWidth and parentHeight from its size.
     */
    var targetView: View = this@StickerLayout


    /* 以下为icon资源 */
    /** 垃圾桶icon. */
    private var trashIcon: Drawable? = null
    /** 编辑关闭按钮. */
    private var removeIcon: Drawable? = null
    /** 编辑时间轴. */
    private var timelineIcon: Drawable? = null
    /** 编辑按钮. */
    private var editIcon: Drawable? = null
    /** 编辑缩放按钮. */
    private var resizeIcon: Drawable? = null
    /**
     * Last layout scaleX seen by dispatchDraw. The dash effect is rebuilt only when scaleX differs
     * from this value.
     */
    private var lastScaleX = 1f

    /**
     * Attributes not set fall back to white and 1 px for the line and frame styles, and to null
     * for the icons. A null icon is simply not drawn. The touch slop decides when a one-finger
     * move starts dragging.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.StickerLayout)
        anchorLineColor = typedArray.getColor(R.styleable.StickerLayout_sticker_layout_anchor_line_color, Color.WHITE)
        anchorLineWidth = typedArray.getDimension(R.styleable.StickerLayout_sticker_layout_anchor_line_width, 1f)
        focusBoundColor = typedArray.getColor(R.styleable.StickerLayout_sticker_layout_focus_bound_color, Color.WHITE)
        focusBoundWidth = typedArray.getDimension(R.styleable.StickerLayout_sticker_layout_focus_bound_width, 1f)
        trashIcon = typedArray.getDrawable(R.styleable.StickerLayout_sticker_layout_trash_icon)
        removeIcon = typedArray.getDrawable(R.styleable.StickerLayout_sticker_layout_remove_btn_icon)
        timelineIcon = typedArray.getDrawable(R.styleable.StickerLayout_sticker_layout_timeline_btn_icon)
        editIcon = typedArray.getDrawable(R.styleable.StickerLayout_sticker_layout_edit_btn_icon)
        resizeIcon = typedArray.getDrawable(R.styleable.StickerLayout_sticker_layout_resize_btn_icon)
        typedArray.recycle()
        val viewConfiguration = ViewConfiguration.get(context)
        touchTracker.touchSlop = viewConfiguration.scaledTouchSlop
    }

    /**
     * The alphas are recomputed before listeners hear of the new sticker, so a listener reading
     * child alpha sees the dimming that matches the view it is given.
     */
    private fun setEditDurationView(view: View?) {
        editDurationView = view
        updateChildAlpha()
        notifyEditDurationSticker(getSticker(editDurationView))
    }

    /**
     * 计算当前矩阵
     */
    fun scaleRotateMatrix(scale: Float, degree: Float, cx: Float, cy: Float): Matrix {
        // Returns the shared matrix field itself, so each result must be used before the next
        // call. findStickerAt, isPointInHandle and computePoint all map points immediately. Scale
        // is set first and rotation post-concatenated, both about (cx, cy), matching how the
        // view's scale and rotation act about its own center.
        matrix.reset()
        matrix.setScale(scale, scale, cx, cy)
        matrix.postRotate(degree, cx, cy)
        return matrix
    }

    /**
     * Null for a null view and for any child whose params are not StickerLayoutParams or carry no
     * sticker. That is how plain children such as the target are told apart from stickers.
     */
    fun getSticker(view: View?): Sticker<*>? = (view?.layoutParams as? StickerLayoutParams)?.sticker

    /**
     * centerX is a fraction of parentWidth, shifted by the target's left when a target child
     * exists. For example, a target at left 40 that is 1000 px wide, with centerX 0.25, gives 40 +
     * 250 = 290.
     */
    fun stickerCenterX(sticker: Sticker<*>) = if (targetView==this@StickerLayout) sticker.parentWidth * sticker.centerX else (targetView.left + sticker.parentWidth * sticker.centerX)

    fun stickerCenterY(sticker: Sticker<*>) = if (targetView==this@StickerLayout) sticker.parentHeight * sticker.centerY else (targetView.top + sticker.parentHeight * sticker.centerY)


    /**
     * Runs after touchTracker.track, so first holds the down point. Handles are tested only
     * against the focused sticker and take priority over stickers beneath them. touchView stays
     * null in the handle branches, because onTouchEnd cleared it after the previous gesture. The
     * result is returned for ACTION_DOWN, and true claims the gesture.
     */
    fun onTouchDown(): Boolean {
        val sx = touchTracker.first.x
        val sy = touchTracker.first.y

        when {
            // Tests run in this order. Edit and resize share the bottom-right corner, so when both
            // control bits are set a tap there always counts as edit.
            hitRemove(sx, sy) -> {//编辑区删除
                touchMode = TOUCH_MODE_DELETE
            }
            hitTimeline(sx, sy) -> {//编辑区时间轴
                touchMode = TOUCH_MODE_TIMELINE
            }
            hitEdit(sx, sy) -> {//编辑区编辑
                touchMode = TOUCH_MODE_EDIT
            }
            hitResize(sx, sy) -> {//编辑区缩放
                touchMode = TOUCH_MODE_RESIZE
                touchTracker.isMoving = true
            }
            else -> {
                //命中贴纸则前移到同层级最前
                touchMode = TOUCH_MODE_NONE
                // The topmost visible sticker under the finger is raised within its layer rules.
                // Touching a different sticker or empty space drops the current focus.
                val result = findStickerAt(sx, sy)
                result?.let { bringChildToFront(it) }
                touchView = result
                if (touchView != focusView) {
                    clearStickerFocus()
                }

                return result != null // 触摸到sticker时拦截,否则继续传递下去
            }
        }
        return true
    }

    /**
     * 手指抬起或取消
     */
    fun onTouchEnd(commit: Boolean) {
        // Any snap guide is cleared first so the lines disappear with the finger. Then a drop over
        // the trash removes the dragged view. removeView triggers onViewRemoved, which notifies
        // the removed listeners.
        if (guideFlags != 0) {
            guideFlags = 0
            invalidate()
        }
        if (trashState == TRASH_OVER) {//拖到垃圾桶上时删除
            touchView?.let { removeView(it) }
        }
        // The trash only leaves HIDDEN during a drag, so this block marks the end of a drag. The
        // second argument is true exactly when the view was just detached by the trash removal
        // above.
        if (trashState != TRASH_HIDDEN) {
            trashState = TRASH_HIDDEN
            invalidate()
            val sticker = getSticker(touchView)
            sticker?.let { notifyStateChanged(it, touchView?.parent == null) }
        }
        //拖动过贴纸时不处理点击
        if (commit && (dragView == null)) {
            // This is a tap on a sticker with no drag. In edit-duration mode, the tap switches
            // which sticker is being timed. Otherwise the sticker gains focus, so the next
            // dispatchDraw paints its frame and handles.
            touchView?.run {
                if (editDurationMode) {
                    setEditDurationView(this)
                } else {
                    // Load listeners fire only on the move from no focus to focus, not when focus
                    // passes from one sticker to another.
                    if (focusView == null) {
                        notifyLoadListeners()
                    }
                    focusView = touchView
                    touchView?.isFocusable = true
                }
                this@StickerLayout.invalidate()
            }
            // Handle actions run only for a committed ACTION_UP, so a cancelled gesture never
            // deletes or opens anything. A handle tap that turned into a drag is skipped too,
            // because dragView is then set.
            if (touchMode != TOUCH_MODE_NONE) {
                applyTouchMode()
            }
        }
        // Both are cleared after every up or cancel. The next gesture's handle branches therefore
        // start with touchView null.
        touchView = null
        dragView = null
    }

    fun notifyLoadListeners() {
        loadListeners.forEach { it.onLoad() }
    }

    /**
     * Resize takes priority and returns early. It reads raw tracker deltas, so it moves on every
     * frame without waiting for touch slop. The general path waits for isMoving, which turns true
     * past touch slop or as soon as a second finger lands.
     */
    fun onTouchMove() {
        if (touchMode == TOUCH_MODE_RESIZE) {
            resizeFocusView()
            return
        }
        //移动，旋转，缩放
        if (!touchTracker.isMoving) {
            return
        }
        //更新贴纸的旋转、缩放、平移
        val sticker = getSticker(touchView)
        touchView?.let {
            sticker?.let { sticker ->
                val oldScale = sticker.scale
                val oldRotate = sticker.rotate

                //--------------update matrix---------------------
                sticker.rotate = computeRotation(sticker)
                sticker.scale = computeScale(sticker)

                sticker.centerX = snapX(sticker)
                sticker.centerY = snapY(sticker)
                //--------------------------------------------------
                // 更新View显示内容
                it.scaleX = sticker.scale
                it.scaleY = sticker.scale
                it.rotation = sticker.rotate
                val newCenterX = stickerCenterX(sticker)
                val newCenterY = stickerCenterY(sticker)
                // The offset is the gap between the model center and the view's laid-out center.
                // Because it is recomputed from the model on each frame, the fraction lost by
                // toInt() is made up on later frames rather than piling up.
                val deltaX = newCenterX - (it.left + it.right) / 2f
                val deltaY = newCenterY - (it.top + it.bottom) / 2f
                it.offsetLeftAndRight(deltaX.toInt())
                it.offsetTopAndBottom(deltaY.toInt())

                // Only a real change counts as a drag. Setting dragView makes onTouchEnd treat the
                // gesture as a drag, not a tap. Outside edit-duration mode it also shows the trash
                // and hides the focus frame while the sticker moves.
                if (deltaX != 0f || deltaY != 0f || oldRotate != sticker.rotate || oldScale != sticker.scale) {
                    if (editDurationMode) {
                        setEditDurationView(touchView)
                    } else {
                        updateTrashState()
                        //退出编辑模式
                        clearStickerFocus()
                    }
                    dragView = touchView
                    getSticker(dragView)?.let { reals ->
                        notifyStickerUpdated(reals)
                    }
                }
            }
        }
    }

    /**
     * If the first finger missed every sticker, the sticker under the midpoint of the first two
     * tracked points is taken instead. The second finger can therefore grab a sticker for pinch or
     * twist.
     */
    fun onPointerDown() {
        //移动，旋转，缩放
        if (touchView == null) {
            val result = findCenterStickerView()
            result?.let { bringChildToFront(it) }
            touchView = result
        }
    }

    /**
     * track has already removed the lifted pointer, so pointers.size is the count left. With one
     * finger left, twisting is impossible, so the rotate guide is cleared.
     */
    fun onPointerUp() {
        //只剩一根手指时解除旋转引导
        if ((guideFlags and GUIDE_FLAG_ROTATE) == GUIDE_FLAG_ROTATE && touchTracker.pointers.size <= 1) {
            guideFlags = guideFlags and GUIDE_FLAG_ROTATE.inv()
            invalidate()
        }
    }

    /**
     * Null with fewer than two pointers. With more fingers, first is already the merged point of
     * all but the last one.
     */
    fun findCenterStickerView(): View? {
        if (touchTracker.pointers.size <= 1) {
            return null
        }
        return findStickerAt((touchTracker.first.x + touchTracker.second.x) / 2f, (touchTracker.first.y + touchTracker.second.y) / 2f)
    }

    /**
     * 查找当前时间可见且包含该点的最上层贴纸视图
     */
    fun findStickerAt(x: Float, y: Float): View? {
        // Searches children from last to first, so the topmost drawn sticker wins. Stickers
        // outside currentTime are skipped even when they overlap the point.
        for (i in childCount - 1 downTo 0) {
            val child = getChildAt(i)
            val sticker = getSticker(child) ?: continue
            if (sticker.startTime <= currentTime && sticker.endTime >= currentTime) {
                val centerX = stickerCenterX(sticker)
                val centerY = stickerCenterY(sticker)
                val left = centerX - sticker.width / 2f
                val top = centerY - sticker.height / 2f
                val right = sticker.width + left
                val bottom = sticker.height + top
                tmpPoints[0] = x
                tmpPoints[1] = y
                // 将触点反向变换到贴纸未旋转、未缩放时的坐标
                scaleRotateMatrix(1f / sticker.scale, -sticker.rotate, centerX, centerY).mapPoints(tmpPoints)
                // The point is compared with the unscaled, unrotated box. For example, a 100×40
                // sticker at scale 2 centered at (500,500) maps a touch at (580,500) to (540,500).
                // That lies inside 450..550, so the sticker is hit.
                if (tmpPoints[0] >= left && tmpPoints[0] <= right && tmpPoints[1] >= top && tmpPoints[1] <= bottom) {
                    return child
                }
            }
        }
        return null
    }


    /**
     * Each step of a drag passes through here. Vibration fires only when the state becomes OVER,
     * whether from HIDDEN or SHOW, so staying over the trash does not buzz again. Leaving it
     * returns to SHOW.
     */
    fun updateTrashState() {
        when (trashState) {
            TRASH_HIDDEN -> {
                if (isOverTrash()) {
                    trashState = TRASH_OVER
                    vibrate()
                } else {
                    trashState = TRASH_SHOW
                }
                invalidate()
            }
            TRASH_SHOW -> if (isOverTrash()) {
                trashState = TRASH_OVER
                invalidate()
                vibrate()
            }
            TRASH_OVER -> if (!isOverTrash()) {
                trashState = TRASH_SHOW
                invalidate()
            }
        }
    }

    /**
     * 判断当前触点是否在垃圾桶范围内
     */
    fun isOverTrash(): Boolean {
        // The trash is a circle of diameter TRASH_SIZE whose center sits half a TRASH_SIZE above
        // the bottom edge, at mid-width. This matches where drawTrash paints it. The test uses the
        // tracker's finger center, not the sticker's center.
        val tx = touchTracker.centerX
        val ty = touchTracker.centerY
        val cx = ((width / 2f) - tx)
        val cy = ((height - TRASH_SIZE / 2f) - ty)
        return sqrt(cx.pow(2) + cy.pow(2)) <= TRASH_SIZE / 2f
    }

    /**
     * 是否点中时间轴按钮
     */
    fun hitTimeline(x: Float, y: Float): Boolean {
        // Needs a focused sticker with control bit 0x02. The handle sits at the top-right corner
        // of the padded frame and is checked after the sticker's scale and rotation are applied.
        val sticker = getSticker(focusView) ?: return false
        if ((sticker.control and 0x02) == 0) {
            return false
        }
        // Padding is divided by scale because isPointInHandle scales the point again. For example,
        // a padding of 20 at scale 2 adds 10 unscaled pixels, which become 20 on screen.
        return isPointInHandle(sticker, stickerCenterX(sticker) + (sticker.width / 2f) + sticker.focusBoundPadding / sticker.scale, stickerCenterY(sticker) - (sticker.height / 2f) - sticker.focusBoundPadding / sticker.scale, x, y)
    }

    /**
     * 是否点中编辑按钮
     */
    fun hitEdit(x: Float, y: Float): Boolean {
        // Needs control bit 0x04. The point is the bottom-right corner of the padded frame, the
        // same point hitResize uses.
        val sticker = getSticker(focusView) ?: return false
        if ((sticker.control and 0x04) == 0) {
            return false
        }
        return isPointInHandle(sticker, stickerCenterX(sticker) + (sticker.width / 2f) + (sticker.focusBoundPadding / sticker.scale), stickerCenterY(sticker) + (sticker.height / 2f) + (sticker.focusBoundPadding / sticker.scale), x, y)
    }

    /**
     * 是否点中删除按钮
     */
    fun hitRemove(x: Float, y: Float): Boolean {
        // Needs control bit 0x01. The point is the top-left corner of the padded frame.
        val sticker = getSticker(focusView) ?: return false
        if ((sticker.control and 0x01) == 0) {
            return false
        }
        return isPointInHandle(sticker, stickerCenterX(sticker) - (sticker.width / 2f) - sticker.focusBoundPadding / sticker.scale, stickerCenterY(sticker) - (sticker.height / 2f) - sticker.focusBoundPadding / sticker.scale, x, y)
    }

    /**
     * 是否点中缩放按钮
     */
    fun hitResize(x: Float, y: Float): Boolean {
        // Needs control bit 0x20. It is reached only when hitEdit did not claim the same corner.
        val sticker = getSticker(focusView) ?: return false
        if ((sticker.control and 0x20) == 0) {
            return false
        }
        return isPointInHandle(sticker, stickerCenterX(sticker) + (sticker.width / 2f) + (sticker.focusBoundPadding / sticker.scale), stickerCenterY(sticker) + (sticker.height / 2f) + (sticker.focusBoundPadding / sticker.scale), x, y)
    }

    /**
     * 判断触点是否在handle按钮内, 先将按钮点按贴纸的旋转和比例变换后再判断.
     */
    fun isPointInHandle(sticker: Sticker<*>, fx: Float, fy: Float, dx: Float, dy: Float): Boolean {
        //transform handle point
        val cx: Float = stickerCenterX(sticker)
        val cy: Float = stickerCenterY(sticker)
        tmpPoints[0] = fx
        tmpPoints[1] = fy
        scaleRotateMatrix(sticker.scale, sticker.rotate, cx, cy).mapPoints(tmpPoints)
        // The hit square is CONTROL_SIZE divided by the layout's own scaleX, so it keeps the same
        // size on screen when the whole layout is scaled. The same factor is used on both axes.
        val left = tmpPoints[0] - CONTROL_SIZE / scaleX / 2f
        val right = tmpPoints[0] + CONTROL_SIZE / scaleX / 2f
        val top = tmpPoints[1] - CONTROL_SIZE / scaleX / 2f
        val bottom = tmpPoints[1] + CONTROL_SIZE / scaleX / 2f
        return dx in left..right && dy >= top && dy <= bottom
    }

    /**
     * Compares identity with the current focus; returns false for any view while nothing is
     * focused.
     */
    fun isFocusView(view: View): Boolean {
        return focusView == view
    }

    /**
     * Does nothing, and does not redraw, when nothing is focused. Callers can run it on every drag
     * frame without cost.
     */
    fun clearStickerFocus() {
        focusView?.let {
            it.isFocusable = false
            focusView = null
            invalidate()
        }
    }

    /**
     * Called only when the trash state turns OVER.
     */
    fun vibrate() {
        performHapticFeedback(3, 2)
    }

    /**
     * Every child whose sticker equals the given one is rebound, and result keeps the last such
     * index. The layer fix-up below then runs on that child only.
     */
    fun refreshSticker(sticker: Sticker<*>, updateLayer: Boolean = true) {
        var result = -1

        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (sticker == getSticker(child)) {
                result = i
                val filter = StickerHandlerRegistry.getHandler(sticker.type)
                filter?.bindView(child, sticker)
            }
        }
        // moveDown is tried first. It returns false when the sticker already sits above every
        // lower-or-equal neighbour, and in that case moveUp gets a chance to lift it past lower
        // layers that sit above it.
        if (result != -1 && updateLayer) {//-1 表示本控件中没有这个贴纸
            val childView = getChildAt(result)
            if (childView != null) {
                //下移成功则不再尝试上移
                if (!moveDown(childView)) {
                    moveUp(childView)
                }
            }
        }

    }

    /**
     * 改变层级
     * @return 是否成功移到上层
     */
    fun moveUp(child: View): Boolean {
        val sticker = getSticker(child)
        sticker?.let {
            //找到目标位置
            var i = indexOfChild(child) + 1
            val count = childCount
            while (i < count) {
                val next = getSticker(getChildAt(i))
                if (next == null) {
                    return moveChildTo(child, i)
                } else if (next.layer > sticker.layer) {
                    return moveChildTo(child, i)
                }
                if (i == childCount - 1) {
                    return moveChildTo(child, childCount - 1)
                }
                i++
            }
        }
        return false
    }

    /**
     * Scans downward and stops at the first plain child or sticker whose layer is not above this
     * one, then asks moveChildTo for the slot just above it. If that slot is the child's current
     * index, nothing moves and false is returned. For example, a child directly above an
     * equal-layer sticker stays put.
     */
    fun moveDown(child: View): Boolean {
        val sticker = getSticker(child)
        //找到目标位置
        sticker?.let {
            var i = indexOfChild(child) - 1
            while (i >= 0) {
                val next = getSticker(getChildAt(i))
                if (next == null) {
                    return moveChildTo(child, i + 1)
                } else if (next.layer <= sticker.layer) {
                    return moveChildTo(child, i + 1)
                } else {//继续找前一个位置
                    if (i == 0) {
                        return moveChildTo(child, 0)
                    }
                    i--
                }
            }
        }
        return false
    }

    /**
     * Re-adding is done by remove and add, so onViewRemoved and onViewAdded run and removed and
     * added listeners are notified even though the sticker stays. A missing child or an unchanged
     * index returns false.
     */
    fun moveChildTo(child: View, index: Int): Boolean {
        val old = indexOfChild(child)
        if (old != -1 && old != index) {
            removeView(child)
            addView(child, index)
            return true
        }
        return false
    }

    /**
     * preRemoveChild is set when the edit handle is tapped, and drawChild skips that view until
     * this runs. Calling it with nothing set skips the redraw.
     */
    fun clearPreRemoveChild() {
        if (preRemoveChild != null) {
            preRemoveChild = null
            invalidate()
        }
    }

    /**
     * Plain children are never moved. A sticker already last, or sitting just below a higher-layer
     * sticker, stays put. Otherwise it is removed and re-inserted while scanning from the top, so
     * it lands above the topmost sticker whose layer is not above its own.
     */
    override fun bringChildToFront(child: View) {
        val sticker = getSticker(child) ?: return
        var index = indexOfChild(child)
        if (index == childCount - 1) {
            return
        }
        index++
        val next = getSticker(getChildAt(index))
        if (next != null && next.layer > sticker.layer) {
            return
        }
        removeView(child)
        for (i in childCount - 1 downTo 0) {
            val current = getChildAt(i)
            val currentSticker = getSticker(current)
            if (currentSticker != null && sticker.layer >= currentSticker.layer) {
                addView(child, i + 1)
                return
            }
            if (current === targetView) {
                addView(child, i + 1)
            } else if (i == 0) {
                addView(child, 0)
            }
        }
    }

    /**
     * 旋转角度接近45度的整数倍时吸附到该角度.
     */
    fun findRotateSnap(sourceDegree: Float, delta: Float): Pair<Boolean, Float> {
        //吸附角度
        var result = false
        var targetValue = sourceDegree + delta
        // Only an angle strictly inside one of the eight 45-degree spans can snap. The move must
        // reach or cross the span's far edge in its own direction. For example, 40 turned by +10
        // gives 50, so the result is (true, 45). A start of exactly 45 fits no span and returns
        // (false, 55).
        for (target in 0 until 360 step 45) {
            if (sourceDegree > target && sourceDegree < target + 45) {
                if (delta > 0 && targetValue >= target + 45) {
                    targetValue = target + 45f
                    result = true
                    break
                } else if (delta < 0 && targetValue <= target) {
                    targetValue = target.toFloat()
                    result = true
                    break
                }
            }
        }
        return Pair(result, targetValue)
    }

    /**
     * 比例放大缩小进入引导区后, 设置为1 以提供给外部显示提示.
     */
    fun computeScale(sticker: Sticker<*>): Float {
        // Control bit 0x08 must be set for pinching to change the scale.
        if ((sticker.control and 0x08) == 0) {
            return sticker.scale //不允许变化
        }
        var result = sticker.scale * touchTracker.scale
        val actionScale = touchTracker.scale
        var snap = false
        // Entry happens when this step moves the scale across 1 from either side and no scale
        // guide is active. For example, scale 1.05 pinched by 0.9 gives 0.945. That crosses 1, so
        // the guide starts with scaleAccum 1 and the result becomes 1.
        if (sticker.scale > 1 && result <= 1 || sticker.scale < 1 && result >= 1) { //进入区域
            if ((guideFlags and GUIDE_FLAG_SCALE) != GUIDE_FLAG_SCALE) {
                snap = true
                guideFlags = guideFlags or GUIDE_FLAG_SCALE
                scaleAccum = 1f
                invalidate()
            }
        }
        if ((guideFlags and GUIDE_FLAG_SCALE) == GUIDE_FLAG_SCALE) {
            if (!snap) {
                scaleAccum *= actionScale
            }
            // Within 10 percent of entry the scale is held at 1. Once the pinch ratios seen since
            // entry multiply out beyond 1.1 or below 0.9, the guide ends and this frame's computed
            // scale is kept.
            if (scaleAccum > 1.1f || scaleAccum < 0.9f) { //出去了
                guideFlags = guideFlags and GUIDE_FLAG_SCALE.inv()
                invalidate()
            } else { //维持现状
                result = 1f
            }
        }

        val stickerWidth: Float = sticker.width * sticker.scale
        val stickerHeight: Float = sticker.height * sticker.scale
        // This only applies while shrinking, and when both scaled sides are below MIN_SIZE. The
        // scale is then reset to the larger of the two ratios that bring a side back to MIN_SIZE.
        // For example, with a MIN_SIZE of 216 px, a 300×200 sticker at 0.5 is 150×100, and a pinch
        // of 0.9 yields min(0.72, 1.08) = 0.72.
        if (stickerWidth < MIN_SIZE && stickerHeight < MIN_SIZE && touchTracker.scale < 1f) {
            result = min(MIN_SIZE / sticker.width, MIN_SIZE / sticker.height)
        }

        // Upper bound applied last, so snapping and the minimum rule cannot push the scale past 5.
        if (result > 5f) {
            result = 5f
        }
        return result
    }

    /**
     * 计算旋转角度. 进入引导区后保持吸附角度, 累计偏移角度超过5度后解除引导.
     */
    fun computeRotation(sticker: Sticker<*>): Float {
        // Control bit 0x10 must be set. A frame with no twist, such as a single finger, leaves the
        // rotation unchanged.
        if ((sticker.control and 0x10) == 0) {
            return sticker.rotate //不允许变化
        }
        val actionAngle = touchTracker.angleDelta
        if (actionAngle == 0f) {
            return sticker.rotate
        }
        // The angle is folded into 0..360 so findRotateSnap's spans apply. For example, -30
        // becomes 330.
        var sourceDegree = sticker.rotate % 360f
        if (sourceDegree < 0) {
            sourceDegree += 360f
        }
        var result = sourceDegree + actionAngle
        var snap = false
        // A jump of more than 45 degrees in one frame could skip a whole span, so it is applied
        // directly and any rotate guide is dropped.
        if (abs(actionAngle) > 45f) {//旋转过快, 直接解除引导
            guideFlags = guideFlags and GUIDE_FLAG_ROTATE.inv()
            invalidate()
            return result
        } else if ((guideFlags and GUIDE_FLAG_ROTATE) != GUIDE_FLAG_ROTATE) {
            val rotationSnap = findRotateSnap(sourceDegree, actionAngle)
            snap = rotationSnap.first
            if (snap) {
                result = rotationSnap.second
                guideFlags = guideFlags or GUIDE_FLAG_ROTATE
                rotateAccum = 0f
            }
        }
        // While guided, the angle stays at the snapped value, because sourceDegree is the stored
        // angle or the newly snapped one. For example, 44 turned by +3 snaps to 45. Further turns
        // of +2 then +4 give a total of 6, so the guide ends but this frame still returns 45. The
        // next frame turns freely.
        if ((guideFlags and GUIDE_FLAG_ROTATE) == GUIDE_FLAG_ROTATE) {
            //累计滑动角度超过5度算是离开吸附区域
            if (!snap) {
                rotateAccum += actionAngle
            } else {
                sourceDegree = result
            }
            if (abs(rotateAccum) > 5) { //出去了
                guideFlags = guideFlags and GUIDE_FLAG_ROTATE.inv()
            }
            invalidate()
            result = sourceDegree
        }
        return result
    }

    /**
     * 计算中心X坐标. 经过水平中线时进入引导, 此时保持不动, 等到移动超过一定范围再解除.
     */
    fun snapX(sticker: Sticker<*>): Float {
        // dx is in pixels and is turned into a fraction of parentWidth. The guide is named
        // VERTICAL because drawAnchorLines then draws a vertical line through the pinned center.
        val dx = touchTracker.deltaX
        val old = sticker.centerX
        var result = sticker.centerX + dx / sticker.parentWidth
        var snap = false
        // Entry needs this step to cross 0.5 with a step smaller than SNAP_DISTANCE, so a fast
        // fling crosses without sticking. For example, centerX 0.49 in a 1000 px parent moved 12
        // px becomes 0.502. If 12 px is under SNAP_DISTANCE, the result is pinned to 0.5.
        if (old > 0.5f && result <= 0.5f || old < 0.5f && result >= 0.5f) {
            if ((guideFlags and GUIDE_FLAG_VERTICAL) != GUIDE_FLAG_VERTICAL && abs(dx) < SNAP_DISTANCE) {
                snap = true
                guideFlags = guideFlags or GUIDE_FLAG_VERTICAL
                snapOffsetX = 0f
                invalidate()
            }
        }
        if ((guideFlags and GUIDE_FLAG_VERTICAL) == GUIDE_FLAG_VERTICAL) {
            if (!snap) {
                snapOffsetX += dx
            }
            //出去了
            if (abs(snapOffsetX) > SNAP_RELEASE_X) {
                // On release the raw moved value is kept. Since that value is already past 0.5,
                // the guide cannot restart until the center crosses the line again.
                guideFlags = guideFlags and GUIDE_FLAG_VERTICAL.inv()
                invalidate()
            } else {
                result = 0.5f
            }
        }
        return result
    }

    /**
     * 计算中心Y坐标.
     */
    fun snapY(sticker: Sticker<*>): Float {
        // Same rule as snapX on the vertical axis. It uses deltaY, parentHeight, SNAP_RELEASE_Y
        // and the HORIZONTAL flag, which draws a horizontal line.
        val dy = touchTracker.deltaY
        val old = sticker.centerY
        var result = sticker.centerY + dy / sticker.parentHeight
        var snap = false
        if (old > 0.5f && result <= 0.5f || old < 0.5f && result >= 0.5f) {
            if ((guideFlags and GUIDE_FLAG_HORIZONTAL) != GUIDE_FLAG_HORIZONTAL && abs(dy) < SNAP_DISTANCE) {
                snap = true
                guideFlags = guideFlags or GUIDE_FLAG_HORIZONTAL
                snapOffsetY = 0f
                invalidate()
            }
        }
        if ((guideFlags and GUIDE_FLAG_HORIZONTAL) == GUIDE_FLAG_HORIZONTAL) {
            if (!snap) {
                snapOffsetY += dy
            }
            //出去了
            if (abs(snapOffsetY) > SNAP_RELEASE_Y) {
                guideFlags = guideFlags and GUIDE_FLAG_HORIZONTAL.inv()
                invalidate()
            } else {
                result = 0.5f
            }
        }
        return result
    }

    /**
     * Resizes the focused sticker from its bottom-right corner. It changes the view's layout size
     * and the model's center, not its scale. Bounds are taken relative to the target so that the
     * new center can be stored as a fraction of parentWidth and parentHeight.
     */
    fun resizeFocusView() {
        val child = focusView
        child?.let {
            val sticker = getSticker(child)
            sticker?.let { _sticker ->
                val deltaX = touchTracker.deltaX
                val deltaY = touchTracker.deltaY
                val offsetX = if (targetView==this@StickerLayout) 0 else targetView.left
                val offsetY = if (targetView==this@StickerLayout) 0 else targetView.top
                // Fractions are dropped by toInt(). Because the bounds are read again from the
                // child each frame, the lost parts are not added back later.
                val actualOffsetX = (deltaX).toInt()
                val actualOffsetY = (deltaY).toInt()

                val left = child.left - offsetX
                val top = child.top - offsetY
                var right: Int = child.right - offsetX + actualOffsetX
                // The width is not allowed below minResizeWidth. For example, left 100, right 180
                // and a delta of -40 would give 40, so right becomes left + minResizeWidth. The
                // height follows the same rule below.
                if (right - left <= _sticker.minResizeWidth) {//不小于最小宽度
                    right = left + _sticker.minResizeWidth
                }

                var bottom: Int = child.bottom - offsetY + actualOffsetY

                if (bottom - top <= _sticker.minResizeHeight) {
                    bottom = _sticker.minResizeHeight + top
                }

                val params = child.layoutParams
                params.width = right - left
                params.height = bottom - top
                //更新模型
                _sticker.centerX  = ((left + right) / 2f) / _sticker.parentWidth
                _sticker.centerY  = ((top + bottom) / 2f) / _sticker.parentHeight
                child.requestLayout()
            }
        }
    }

    /**
     * Runs only from a committed tap with no drag. TOUCH_MODE_RESIZE and TOUCH_MODE_NONE match no
     * branch, so they do nothing here. Every acting branch ends by clearing the focus.
     */
    fun applyTouchMode() {
        when (touchMode) {
            TOUCH_MODE_DELETE -> {//删除
                // removeView reaches onViewRemoved, so removed listeners are notified before the
                // focus is cleared.
                removeView(focusView)
                clearStickerFocus()
            }
            TOUCH_MODE_TIMELINE -> {//时间轴
                val sticker = getSticker(focusView)
                if(sticker!=null){
                    // The state is reset to STATE_NORMAL before the view is chosen. Listeners
                    // therefore hear the normal state, then the edited sticker, then the
                    // edit-state change.
                    editDurationMode = true
                    editDurationState = STATE_NORMAL
                    notifyEditDurationChanged(STATE_NORMAL)
                    setEditDurationView(focusView)
                    notifyEditStateChanged(sticker)
                }
                clearStickerFocus()
            }
            TOUCH_MODE_EDIT -> {//编辑
                val sticker = getSticker(focusView)
                if(sticker!=null){
                    // The edited sticker is hidden from drawing while selected listeners handle
                    // it. It stays hidden until clearPreRemoveChild is called.
                    preRemoveChild = focusView
                    notifySelected(sticker)
                }
                clearStickerFocus()
            }
        }
    }

    /**
     * 绘制当前触摸贴纸的引导线.
     */
    fun drawGuides(child: View, canvas: Canvas) {
        // Guides belong only to the sticker under the finger and are suppressed in edit-duration
        // mode. drawChild calls this right after that child, so later children paint over the
        // lines.
        if (child == touchView && guideFlags != 0 && !editDurationMode) {
            val sticker = getSticker(touchView)
            sticker?.let {
                anchorPaint.color = anchorLineColor
                // Dividing by the layout's scaleX keeps the line width constant on screen.
                anchorPaint.strokeWidth = anchorLineWidth / scaleX
                anchorPaint.style = Paint.Style.STROKE
                // dynamic align anchor
                drawAnchorLines(it, canvas)
                drawDiagonalGuide(it, canvas)
            }
        }
    }

    /**
     * 绘制对齐引导线
     */
    fun drawAnchorLines(sticker: Sticker<*>, canvas: Canvas) {
        // A line is drawn per active flag, across the whole layout and through the sticker's
        // center. When both flags are set, a cross results. pathEffect is cleared so these lines
        // stay solid even after a dashed diagonal was drawn.
        val x = stickerCenterX(sticker)
        val y = stickerCenterY(sticker)
        anchorPaint.pathEffect = null
        if ((guideFlags and GUIDE_FLAG_VERTICAL) == GUIDE_FLAG_VERTICAL) {
            canvas.drawLine(x, 0f, x, height.toFloat(), anchorPaint)
        }

        if ((guideFlags and GUIDE_FLAG_HORIZONTAL) == GUIDE_FLAG_HORIZONTAL) {
            canvas.drawLine(0f, y, width.toFloat(), y, anchorPaint)
        }
    }

    /**
     * 绘制对角线的虚线
     */
    fun drawDiagonalGuide(sticker: Sticker<*>, canvas: Canvas) {
        // Runs only while the rotate guide holds a snapped angle, which is a multiple of 45. It
        // draws a dashed full-width line through the sticker's center along that angle.
        if ((guideFlags and GUIDE_FLAG_ROTATE) != GUIDE_FLAG_ROTATE) {
            return
        }
        val x = stickerCenterX(sticker)
        val y = stickerCenterY(sticker)
        // dynamic diagonal line
        anchorPaint.pathEffect = dashEffect
        anchorPath.reset()
        // Multiples of 180 give a horizontal line. The other multiples of 90 give a vertical one.
        if (sticker.rotate % 180 == 0f) {
            anchorPath.moveTo(0f, y)
            anchorPath.lineTo(width.toFloat(), y)
        } else if (sticker.rotate % 90 == 0f) {
            anchorPath.moveTo(x, 0f)
            anchorPath.lineTo(x, height.toFloat())
        } else if (((sticker.rotate / 45f - 1) / 2) % 2 == 0f) { // 斜对角
            anchorPath.moveTo(0f, y + 0 - x)
            anchorPath.lineTo(width.toFloat(), y + 0 + width - x)
        } else {
            anchorPath.moveTo(0f, x + y - 0)
            anchorPath.lineTo(width.toFloat(), x + y - width)
        }
        canvas.drawPath(anchorPath, anchorPaint)
    }

    /**
     * 绘制出焦点框和工作手柄
     */
    fun drawFocusFrame(canvas: Canvas) {
        // Corners are recomputed on every draw from the model, so the frame follows drags without
        // caching. Each corner is the padded box mapped through the sticker's scale and rotation.
        focusView?.let {
            val sticker = getSticker(it) ?: return

            //动态计算每个时刻的边界点
            val centerX = stickerCenterX(sticker)
            val centerY = stickerCenterY(sticker)
            val left = centerX - sticker.width / 2f
            val top = centerY - sticker.height / 2f
            val right = centerX + sticker.width / 2f
            val bottom = centerY + sticker.height / 2f
            // Divided by scale so that, after scaling, the frame stands focusBoundPadding pixels
            // away from the sticker.
            val padding = sticker.focusBoundPadding / sticker.scale
            var lt = computePoint(left - padding, top - padding, centerX, centerY, sticker.scale, sticker.rotate)
            var rt = computePoint(right + padding, top - padding, centerX, centerY, sticker.scale, sticker.rotate)
            var rb = computePoint(right + padding, bottom + padding, centerX, centerY, sticker.scale, sticker.rotate)
            var lb = computePoint(left - padding, bottom + padding, centerX, centerY, sticker.scale, sticker.rotate)

            drawQuad(lt.first, lt.second, rt.first, rt.second, rb.first, rb.second, lb.first, lb.second, canvas)

            //如果存在 则绘制各控制点
            if (sticker.hasDelete()) {//删除控制点
                drawIcon(lt.first, lt.second, removeIcon, canvas)
            }
            if (sticker.hasTime()) {//编辑时间
                drawIcon(rt.first, rt.second, timelineIcon, canvas)
            }
            if (sticker.hasEdit()) {//编辑icon
                // A non-zero resource id stored under key 4 in the sticker's indexMap replaces
                // editIcon. When resize is also enabled, both icons are drawn at the same corner,
                // resize on top.
                val iconRes = sticker.indexMap?.get(4) ?: 0
                val icon = if (iconRes != 0) ResourceUtils.getDrawable(iconRes) else editIcon
                drawIcon(rb.first, rb.second, icon, canvas)
            }
            if (sticker.hasResize()) {//缩放按钮控制点
                drawIcon(rb.first, rb.second, resizeIcon, canvas)
            }
        }
    }


    /**
     * 相对任意点缩放旋转后的点坐标
     */
    private fun computePoint(x: Float, y: Float, parentX: Float, parentY: Float, scale: Float, degree: Float): Pair<Float, Float> {
        // Copies the mapped values out of the shared tmpPoints into a new Pair. The four corner
        // results in drawFocusFrame therefore do not overwrite each other.
        tmpPoints[0] = x
        tmpPoints[1] = y
        scaleRotateMatrix(scale, degree, parentX, parentY).mapPoints(tmpPoints)
        return Pair(tmpPoints[0], tmpPoints[1])
    }

    /**
     * 绘制焦点边框四边形
     */
    fun drawQuad(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float, x4: Float, y4: Float, canvas: Canvas) {
        // The path is reset and rebuilt on each call, so one Path object serves every frame.
        outlinePath.reset()
        outlinePath.moveTo(x1, y1)
        outlinePath.lineTo(x2, y2)
        outlinePath.lineTo(x3, y3)
        outlinePath.lineTo(x4, y4)
        outlinePath.close()

        focusPaint.pathEffect = dashEffect
        focusPaint.color = focusBoundColor
        // Dividing by scaleX keeps the frame line width constant on screen. Using the shared
        // dashEffect does the same for dash length.
        focusPaint.strokeWidth = focusBoundWidth / scaleX
        focusPaint.style = Paint.Style.STROKE
        canvas.drawPath(outlinePath, focusPaint)
    }

    /**
     * 绘制边界虚线框
     */
    fun drawSelectionBorder(canvas: Canvas) {
        // Drawn only during a drag, when dispatchDraw sees the trash showing, and only for a
        // touched sticker with control bit 0x40. The rectangle is inset BOUND_INSET from the sides
        // and BOUND_OFFSET from the top and bottom.
        val sticker = getSticker(touchView) ?: return
        if ((sticker.control and 0x40) == 0) {
            return
        }

        focusPaint.pathEffect = dashEffect
        focusPaint.color = focusBoundColor
        focusPaint.strokeWidth = focusBoundWidth
        focusPaint.style = Paint.Style.STROKE
        canvas.drawRect(BOUND_INSET, BOUND_OFFSET, width - BOUND_INSET, height - BOUND_OFFSET, focusPaint)
    }

    /**
     * Centers a square of ICON_SIZE divided by scaleX on the given point, so icons keep their
     * screen size. A null drawable draws nothing.
     */
    fun drawIcon(x: Float, y: Float, drawable: Drawable?, canvas: Canvas) {
        drawable?.let {
            val size = ICON_SIZE / scaleX
            var left = x - size / 2f
            var top = y - size / 2f
            drawable.setBounds(left.toInt(), top.toInt(), (left + size).toInt(), (size + top).toInt())
            drawable.draw(canvas)
        }
    }

    /**
     * Bounds are computed on every call. A zero intrinsic size falls back to TRASH_SIZE.
     * TRASH_HIDDEN matches no branch, so nothing is drawn in that state.
     */
    fun drawTrash(canvas: Canvas) {
        trashIcon?.let {
            val imageWidth = if (it.intrinsicWidth == 0) TRASH_SIZE else it.intrinsicWidth
            val imageHeight = if (it.intrinsicHeight == 0) TRASH_SIZE else it.intrinsicHeight
            val x = width / 2f
            val y = height - TRASH_SIZE / 2f
            val left = (x - imageWidth / 2f).toInt()
            val top = (y - imageHeight / 2f).toInt()

            it.setBounds(left, top, imageWidth + left, imageHeight + top)

            // OVER adds a filled circle of diameter TRASH_SIZE behind the icon; isOverTrash tests
            // against the same circle.
            when (trashState) {
                TRASH_SHOW -> {
                    it.draw(canvas)
                }
                TRASH_OVER -> {
                    circlePaint.setColor(ResourceUtils.getColor(R.color.color_7547ff))
                    canvas.drawCircle(x, y, TRASH_SIZE / 2f, circlePaint)
                    it.draw(canvas)
                }
            }
        }
    }

    /**
     * layout child
     */
    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Places each sticker by its model center rather than by gravity, then applies scale and
        // rotation as view properties. Plain children, including the target, are laid out first
        // only when they come earlier in child order. Sticker placement reads targetView's current
        // left, top and size.
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            val sticker = getSticker(child)
            if (sticker != null) {
                val ex = if (targetView==this@StickerLayout) 0 else targetView.left
                val ey = if (targetView==this@StickerLayout) 0 else targetView.top
                val targetWidth = targetView.width
                val targetHeight = targetView.height
                // Example: a target at left 0 that is 1000 px wide, centerX 0.5 and a 200 px wide
                // child give left = round(500 − 100) = 400 and right = 600.
                val left = (ex + targetWidth * sticker.centerX - child.measuredWidth / 2f).roundToInt()
                val right = child.measuredWidth + left
                val top = (ey + targetHeight * sticker.centerY - child.measuredHeight / 2f).roundToInt()
                val bottom = child.measuredHeight + top

                child.layout(left, top, right, bottom)
                //更新显示内容缩放
                child.scaleX = sticker.scale
                child.scaleY = sticker.scale
                child.rotation = sticker.rotate
                //更新模型size
                sticker.width = child.width
                sticker.height = child.height
                sticker.parentWidth = targetWidth
                sticker.parentHeight = targetHeight
                StickerHandlerRegistry.getHandler(sticker.type)?.updateView(this, child, sticker)
                notifyStickerLaidOut(sticker)
            } else {//非贴纸模型，直接调节子控件
                layoutNonSticker(child, l, t, r, b)
            }
        }
    }

    /**
     * 布局非贴纸的子视图
     */
    fun layoutNonSticker(child: View, l: Int, t: Int, r: Int, b: Int) {
        // Follows FrameLayout's gravity rules within this layout's padding and the child's
        // margins. A gravity of -1, meaning unset, is treated as start and top.
        val parentLeft = paddingLeft
        val parentRight = r - l - paddingRight
        val parentTop = paddingTop
        val parentBottom = b - t - paddingBottom
        val lp = child.layoutParams as FrameLayout.LayoutParams
        //子布局的宽高
        val width = child.measuredWidth
        val height = child.measuredHeight
        val childLeft: Int
        val childTop: Int
        var gravity = lp.gravity
        //默认左上
        if (gravity == -1) {
            gravity = Gravity.START or Gravity.TOP
        }
        val layoutDirection = layoutDirection
        val absoluteGravity = Gravity.getAbsoluteGravity(gravity, layoutDirection)
        val verticalGravity = gravity and Gravity.VERTICAL_GRAVITY_MASK
        when (absoluteGravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
            Gravity.CENTER_HORIZONTAL -> childLeft = parentLeft + (parentRight - parentLeft - width) / 2 + lp.leftMargin - lp.rightMargin
            Gravity.RIGHT -> childLeft = parentRight - width - lp.rightMargin
            else -> childLeft = parentLeft + lp.leftMargin
        }
        when (verticalGravity) {
            Gravity.CENTER_VERTICAL -> childTop = parentTop + (parentBottom - parentTop - height) / 2 + lp.topMargin - lp.bottomMargin
            Gravity.BOTTOM -> childTop = parentBottom - height - lp.bottomMargin
            else -> childTop = parentTop + lp.topMargin
        }
        //布局子布局
        child.layout(childLeft, childTop, childLeft + width, childTop + height)
    }

    /**
     * 触摸事件
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The tracker is always updated before the handlers run, so they read the finger data of
        // the current event.
        touchTracker.track(event)
        return when (event.actionMasked) {
            // Only the down result matters for getting the rest of the gesture. True is returned
            // for a handle or sticker hit; otherwise the touch passes on to views below.
            MotionEvent.ACTION_DOWN -> {
                onTouchDown()
            }
            MotionEvent.ACTION_UP -> {
                onTouchEnd(true)
                false
            }
            MotionEvent.ACTION_CANCEL -> {
                onTouchEnd(false)
                false
            }
            MotionEvent.ACTION_MOVE -> {
                onTouchMove()
                false
            }
            //多指
            MotionEvent.ACTION_POINTER_DOWN -> {
                onPointerDown()
                false
            }
            //多指
            MotionEvent.ACTION_POINTER_UP -> {
                onPointerUp()
                false
            }
            else -> false
        }
    }

    /**
     * Returning false for any other params type makes ViewGroup convert them through
     * generateLayoutParams when a child is added. Every child therefore ends up with
     * StickerLayoutParams.
     */
    public override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        return p is StickerLayoutParams
    }

    /**
     * Existing StickerLayoutParams are reused as they are, so the sticker they hold is kept. Any
     * other params are copied into new ones with no sticker.
     */
    public override fun generateLayoutParams(p: ViewGroup.LayoutParams?): StickerLayoutParams {
        return if (p == null) {
            generateDefaultLayoutParams()
        } else if (p is StickerLayoutParams) {
            p
        } else StickerLayoutParams(this, p)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): StickerLayoutParams {
        return StickerLayoutParams(this, context, attrs)
    }

    public override fun generateDefaultLayoutParams(): StickerLayoutParams {
        return StickerLayoutParams(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * A child tagged TARGET_TAG becomes the coordinate frame for every sticker. Added listeners
     * are told only about children that carry a sticker, and that includes re-adds from layer
     * moves.
     */
    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        if (TextUtils.equals(TARGET_TAG, child.tag?.toString()) && targetView!=child) {
            targetView = child
        }
        getSticker(child)?.let {
            notifyAdded(it)
        }
    }

    /**
     * Fires for every removal, including the remove half of moveChildTo and bringChildToFront.
     */
    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        getSticker(child)?.let { notifyRemoved(it) }
    }

    /**
     * 绘制贴纸、焦点框, 拖动时绘制垃圾桶和边界框
     */
    public override fun dispatchDraw(canvas: Canvas) {
        // The dash lengths are divided by scaleX so dashes keep the same screen length when the
        // layout is scaled. A new effect is built only when scaleX changes.
        if (lastScaleX != scaleX) {
            lastScaleX = scaleX
            dashEffect = DashPathEffect(floatArrayOf(DASH_WIDTH / scaleX, DASH_WIDTH / scaleX), 0f)
        }
        // Children draw first. The focus frame, trash and selection border are then painted above
        // every sticker.
        super.dispatchDraw(canvas)
        drawFocusFrame(canvas)
        if (trashState != TRASH_HIDDEN) {
            drawTrash(canvas)
            drawSelectionBorder(canvas)
        }
    }

    /**
     * 绘制贴纸, 需要时裁剪到目标视图范围内
     */
    public override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        // Returning true without drawing hides the view for this frame; no guides are drawn for it
        // either.
        if (preRemoveChild == child) {
            return true
        }
        var process = true
        val sticker = getSticker(child)
        if (sticker != null) {
            val filter = StickerHandlerRegistry.getHandler(sticker.type)
            filter?.let {
                if (it.isHidden(this, child, sticker)) {
                    return true
                }
            }
        }

        val filter = if (sticker != null) StickerHandlerRegistry.getHandler(sticker.type) else null
        val multiSticker = sticker != null && filter != null && filter.isExportable(sticker)

        // Stickers whose handler reports them exportable are clipped to the target's bounds. The
        // canvas is saved and restored so the clip does not reach later children.
        if (multiSticker) {
            canvas.save()
            val ex = if (targetView==this@StickerLayout) 0 else targetView.left
            val ey = if (targetView==this@StickerLayout) 0 else targetView.top
            canvas.clipRect(ex, ey, ex + targetView.width, ey + targetView.height)
            process = super.drawChild(canvas, child, drawingTime)
            canvas.restore()
        } else {
            process = super.drawChild(canvas, child, drawingTime)
        }

        // Guides are drawn after the child so they appear over it; drawGuides itself checks
        // whether this child is the touched one.
        drawGuides(child, canvas)

        return process
    }

    /**
     * Either path ends with listeners hearing STATE_NORMAL once: directly when the state was
     * already normal, or through setEditDurationState otherwise. editDurationView is cleared here
     * without a notifyEditDurationSticker call.
     */
    fun exitEditDuration() {
        if (editDurationMode) {
            editDurationMode = false
            editDurationView = null
            if (editDurationState == STATE_NORMAL) {
                updateChildAlpha()
                invalidate()
                notifyEditDurationChanged(STATE_NORMAL)
            } else {
                setEditDurationState(STATE_NORMAL)
            }
        }
    }

    fun getEditDurationState(): Int {
        return editDurationState
    }

    /**
     * Setting the current value again does nothing and sends no notification.
     */
    fun setEditDurationState(newState: Int) {
        if (editDurationState != newState) {
            editDurationState = newState
            updateChildAlpha()
            invalidate()
            notifyEditDurationChanged(newState)
        }
    }

    /* ********************** 更新 alpha *********************** */
    /** 编辑时间状态下, 状态为编辑时所有贴纸alpha为1, 否则正在编辑的贴纸为1, 其他为0.5f; 非编辑时间状态时都为1 */
    fun updateChildAlpha() {
        // Plain children, such as the target, are skipped and keep whatever alpha they had.
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            val sticker = getSticker(child)
            if (sticker == null) {
                continue
            }
            if (editDurationMode) {
                if (editDurationState == STATE_EDIT) {
                    child.alpha = 1f
                } else {
                    child.alpha = if (child == editDurationView) {
                        1f
                    } else {
                        0.5f
                    }
                }
            } else {
                child.alpha = 1f
            }
        }
    }

    /**
     * A sticker whose handler is missing, or returns no view, is silently not added. The new view
     * gets StickerLayoutParams carrying the sticker, so getSticker and onLayout can find it.
     */
    fun addSticker(sticker: Sticker<*>) {
        val filter = StickerHandlerRegistry.getHandler(sticker.type)
        val view = filter?.createView(this, sticker)
        if (view != null) {
            val lp = generateLayoutParams(view.layoutParams)
            lp.sticker = sticker
            view.layoutParams = lp

            if (childCount == 0) {
                addView(view)
            } else {
                // Scans from the top and stops at the first sticker with a layer not above this
                // one, or at the target view, inserting just above it. For example, with children
                // [target, s(layer 1), s(layer 3)], a layer 2 sticker goes in at index 2.
                var index = childCount - 1
                while (index >= 0) {
                    val child = getChildAt(index)
                    val next = getSticker(child)
                    if (next != null && sticker.layer >= next.layer) {
                        addView(view, index + 1)
                        break
                    } else if (child === targetView) {//紧跟在target之后
                        addView(view, index + 1)
                        break
                    } else if (index == 0) {
                        addView(view, 0)
                        break
                    }
                    index--
                }
            }
        }
    }

    /**
     * Bit checks on sticker.control used while drawing the focus frame. The hit tests and compute
     * methods test the same bits inline.
     */
    private fun Sticker<*>.hasResize(): Boolean {
        return (this.control and 0x20) == 0x20
    }

    private fun Sticker<*>.hasEdit(): Boolean {
        return (this.control and 0x04) == 0x04
    }

    private fun Sticker<*>.hasTime(): Boolean {
        return (this.control and 0x02) == 0x02
    }

    private fun Sticker<*>.hasDelete(): Boolean {
        return (this.control and 0x01) == 0x01
    }

    /**
     * 多指触摸跟踪, 计算平移、旋转与缩放.
     * 手势过程中手指数量变化时, 除最后一根以外的手指合并为一个点.
     */
    inner class TouchTracker {
        /**
         * Set from ViewConfiguration in the layout's init; a one-finger move must pass it before
         * isMoving turns true.
         */
        var touchSlop = 0
        //---------------------------------------------------------------
        //是否已经开始移动
        var isMoving = false
        /**
         * Position of the first down, used only by the touch-slop test on later moves.
         */
        var downX = 0f
        var downY = 0f
        //---------------------------------------------------------------
        //回收的指针对象, 减少临时对象创建
        val recycled = arrayListOf<PointerInfo>()
        //合并计算时使用的指针
        val active = arrayListOf<PointerInfo>()
        /**
         * first stands for all fingers but the last, merged into one point, and second for the
         * last finger. With one finger both copy the same pointer, so distances are zero and the
         * pinch and twist values become neutral.
         */
        val first = PointerInfo()
        val second = PointerInfo()
        /**
         * Keyed by pointer id, not index, because indices can shift between events while ids stay
         * fixed for the whole gesture.
         */
        val pointers = mutableMapOf<Int, PointerInfo>()
        /* ******************************************************* */
        fun obtainPointer(): PointerInfo {
            // Reuses a pooled PointerInfo when one exists. Its old fields are not reset here, so
            // callers overwrite every field they read.
            return if (recycled.size > 0) recycled.removeAt(0) else PointerInfo()
        }

        /**
         * Must see every event of the gesture before the layout's handlers run. Down and
         * pointer-up recompute with updateState true, which zeroes the deltas so a finger landing
         * or lifting does not cause a jump.
         */
        fun track(event: MotionEvent) {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {//down,第一根手指进入
                    isMoving = false
                    pointers.clear()
                    //添加手指
                    updatePointers(event)
                    //更新所有
                    recompute(true)
                    downX = event.x
                    downY = event.y
                }
                MotionEvent.ACTION_POINTER_DOWN -> {//其他手指进入
                    // A second finger skips the slop test, so pinch and twist act at once.
                    isMoving = true
                    updatePointers(event)
                    recompute(true)
                }
                MotionEvent.ACTION_MOVE -> {//move
                    updatePointers(event)
                    recompute(false)
                    // The slop test uses the event's default coordinates, which belong to the
                    // first pointer in the event. The early return only leaves track; the
                    // recompute above has already run.
                    if (!isMoving) {
                        val dx = abs(event.x - downX)
                        val dy = abs(event.y - downY)
                        if (dx > touchSlop || dy > touchSlop) {
                            isMoving = true
                        } else {
                            return
                        }
                    }
                }
                MotionEvent.ACTION_POINTER_UP -> {//多指情况下的抬起
                    // Only the lifted id is removed. Its object returns to the pool and the
                    // remaining fingers are recomputed with zeroed deltas.
                    val id = event.getPointerId(event.actionIndex)
                    val pointer = pointers.remove(id)
                    pointer?.let {
                        recycled.add(it)
                        recompute(true)
                    }
                }
                MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL -> {
                    //回收
                    recycled.addAll(pointers.values)
                    // Clearing the map leaves first and second with stale values; they are only
                    // refreshed at the next down.
                    pointers.clear()
                    isMoving = false
                }
            }

        }

        //采集数据
        fun updatePointers(event: MotionEvent) {
            // Runs over every pointer in the event. Existing pointers get their previous position
            // saved before the new one is read, and a pointer seen for the first time starts with
            // previous equal to current.
            for (index in 0 until event.pointerCount) {
                val pointerId = event.getPointerId(index)
                var pointer = pointers[pointerId]
                if (pointer == null) {//新来的指针
                    //初始化数据
                    pointer = obtainPointer().apply { start(event, index) }
                    // Stored by id so later events find the same object whatever its index is
                    // then.
                    pointers[pointerId] = pointer
                }
                //更新坐标
                pointer.update(event, index)
            }
        }


        //计算first和second的数据
        //按下或者抬起时updateState为true, 重置上一次坐标
        fun recompute(updateState: Boolean) {
            // Does nothing while no pointers are tracked, so first and second keep their last
            // values.
            if (pointers.isEmpty()) {
                return //数据为空
            }
            //如果是一个触点,直接赋值即可
            if (pointers.size == 1) {
                // False keeps the pointer's own previous position, so a one-finger move produces a
                // real delta even though first and second are copies.
                val pointer = pointers.values.first()
                first.assignFrom(pointer, false)
                second.assignFrom(pointer, false)
            } else {
                //否则回收active中的
                recycled.addAll(active)
                active.clear()
                var index = 0
                // mutableMapOf keeps insertion order, so the finger that landed last becomes
                // second and earlier fingers are merged into first. Objects from the previous
                // active list are pooled again first.
                pointers.values.forEach {
                    //前面N-1个指针
                    if (index < pointers.size - 1) {
                        //更新active
                        active.add(obtainPointer().apply {
                            assignFrom(it, updateState)
                        })
                    } else {
                        //最后1个指针
                        second.assignFrom(it, updateState)
                    }
                    index++
                }
                //active中的如果有多个,则合并
                val temp = mergePointers()
                temp?.let {
                    // first.prevX keeps the previous merged point on normal moves, so the deltas
                    // follow the merged point rather than any single finger.
                    first.prevX = if (updateState) it.x else first.x
                    first.prevY = if (updateState) it.y else first.y
                    first.x = it.x
                    first.y = it.y
                }
            }
        }

        //将active中的指针两两取中点, 合并为一个
        fun mergePointers(): PointerInfo? {
            if (active.isEmpty()) {
                return null
            }
            // Adjacent pairs are replaced by their midpoints from the end toward the start until
            // one point remains. Two points give (A+B)/2, and three give (A+2B+C)/4, because the
            // middle point is used in both midpoints of the first pass.
            while (active.size > 1) {
                var indexB = active.size - 1
                while (indexB > 0) {
                    val removed = active.removeAt(indexB)
                    val prev = active[indexB - 1]
                    obtainPointer().apply {
                        x = (prev.x + removed.x) / 2f
                        y = (prev.y + removed.y) / 2f
                    }.also {
                        recycled.add(removed)
                        active.add(indexB, it)
                        indexB--
                        if (indexB == 0) {
                            recycled.add(active.removeAt(0))
                        }
                    }
                }
            }
            return active.first()
        }

        /**
         * The midpoint of first and second, or first alone with one finger. isOverTrash uses it as
         * the finger position.
         */
        val centerX: Float
            get() = if (pointers.size <= 1) first.x else ((first.x + second.x) / 2f)
        val centerY: Float
            get() = if (pointers.size <= 1) first.y else ((first.y + second.y) / 2f)
        //两个触点连线与上次连线之间的夹角
        val angleDelta: Float
            get() {
                // Zero with one finger. Otherwise it compares the current line from first to
                // second with the line through their previous positions, using AngleUtil.
                if (pointers.size <= 1) {
                    return 0f
                }
                val angle = AngleUtil.getAngleDifference(first.x, first.y, second.x, second.y,
                        first.prevX, first.prevY, second.prevX, second.prevY).toFloat()
                return angle
            }
        //两个触点距离与上次距离之比,单根手指为1
        val scale: Float
            get() {
                //只适合2指
                if (pointers.size <= 1) {
                    return 1f
                }
                // The ratio of the current to the previous distance between first and second. For
                // example, fingers moving from 200 px apart to 220 px give 1.1. A zero distance on
                // either side gives 1 to avoid a division by zero.
                val current = sqrt((first.x - second.x).pow(2) + (first.y - second.y).pow(2))
                val previous = sqrt((first.prevX - second.prevX).pow(2) + (first.prevY - second.prevY).pow(2))
                return if (current != 0f && previous != 0f) current / previous else 1f
            }

        /**
         * Movement of the midpoint of first and second since their previous positions; with one
         * finger, the movement of first alone.
         */
        val deltaX: Float
            get() = when {
                pointers.isEmpty() -> 0f
                pointers.size == 1 -> (first.x - first.prevX)
                else -> ((first.x + second.x) / 2f - (first.prevX + second.prevX) / 2f)
            }

        val deltaY: Float
            get() = when {
                pointers.isEmpty() -> 0f
                pointers.size == 1 -> (first.y - first.prevY)
                else -> ((first.y + second.y) / 2f - (first.prevY + second.prevY) / 2f)
            }
    }

    /**
     * 删除贴纸
     */
    fun removeSticker(sticker: Sticker<*>) {
        // Removes only the first matching child. removeView triggers the removed listeners.
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (sticker == getSticker(child)) {
                removeView(child)
                break
            }
        }
    }

    /**
     * Receives STATE_NORMAL on entering or leaving edit-duration mode, and any new value passed to
     * setEditDurationState.
     */
    interface EditDurationListener {
        fun onEditDurationChanged(newState: Int)
    }

    fun addEditDurationListener(listener: EditDurationListener){
        // Each add method ignores a listener already in its list, so a repeated registration does
        // not cause repeated callbacks.
        if (!editDurationListeners.contains(listener)) {
            editDurationListeners.add(listener)
        }
    }

    fun interface StickerAddedListener {
        fun onStickerAdded(sticker: Sticker<*>)
    }

    fun addStickerAddedListener(listener: StickerAddedListener){
        if(!addedListeners.contains(listener)){
            addedListeners.add(listener)
        }
    }

    fun interface StickerRemovedListener {
        fun onStickerRemoved(sticker: Sticker<*>)
    }

    fun addStickerRemovedListener(listener: StickerRemovedListener){
        if(!removedListeners.contains(listener)){
            removedListeners.add(listener)
        }
    }

    interface StickerSelectedListener {
        fun onStickerSelected(sticker: Sticker<*>)
    }
    /**
     * 添加sticker选中listener
     */
    fun addStickerSelectedListener(listener: StickerSelectedListener){
        if(!selectedListeners.contains(listener)){
            selectedListeners.add(listener)
        }
    }

    interface StickerStateListener {
        fun onStateChanged(sticker: Sticker<*>, removed: Boolean)
        fun onStickerLaidOut(sticker: Sticker<*>)
        fun onStickerUpdated(sticker: Sticker<*>)
    }
    /**
     * 添加sticker状态listener
     */
    fun addStateListener(listener: StickerStateListener){
        if(!stateListeners.contains(listener)){
            stateListeners.add(listener)
        }
    }

    interface EditStateListener {
        /**
         * 进入编辑时间状态
         */
        fun onEditStateChanged(sticker: Sticker<*>)
    }

    fun addEditStateListener(listener: EditStateListener){
        if(!editStateListeners.contains(listener)){
            editStateListeners.add(listener)
        }
    }

    interface LoadListener {
        fun onLoad()
    }

    fun addLoadListener(listener: LoadListener){
        if(!loadListeners.contains(listener)){
            loadListeners.add(listener)
        }
    }

    /**
     * Pixel sizes come from dp through DensityUtils once, when the companion object is first
     * initialised.
     */
    companion object {
        private const val TARGET_TAG = "sticker_layout_target"

        /**
         * touchMode values. Only DELETE, TIMELINE and EDIT lead to actions in applyTouchMode;
         * RESIZE is handled in onTouchMove.
         */
        private const val TOUCH_MODE_NONE = 0
        private const val TOUCH_MODE_DELETE = 1
        private const val TOUCH_MODE_TIMELINE = 2
        private const val TOUCH_MODE_EDIT = 3
        private const val TOUCH_MODE_RESIZE = 4

        /**
         * Values of trashState, in the order a drag moves through them.
         */
        private const val TRASH_HIDDEN = 0
        private const val TRASH_SHOW = 1
        private const val TRASH_OVER = 2

        /**
         * Separate bits so guideFlags can hold the center-line, rotation and scale guides at the
         * same time; each is set and cleared on its own.
         */
        private const val GUIDE_FLAG_VERTICAL = 1
        private const val GUIDE_FLAG_HORIZONTAL = 2
        private const val GUIDE_FLAG_ROTATE = 4
        private const val GUIDE_FLAG_SCALE = 8

        /**
         * editDurationState values. STATE_EDIT shows every sticker at full alpha; any other value
         * dims all but editDurationView.
         */
        private const val STATE_NORMAL = 0
        private const val STATE_EDIT = 2

        init {
            DensityUtils.dpToPx(32f)
            DensityUtils.dpToPx(2f)
            DensityUtils.dpToPx(32f)
        }
        /** 操作按钮的点击范围. */
        private val CONTROL_SIZE = DensityUtils.dpToPx(40f).toFloat()
        /** 操作图标大小. */
        private val ICON_SIZE = DensityUtils.dpToPx(24f)
        /** 释放吸附距离. */
        private val SNAP_RELEASE_X = DensityUtils.dpToPx(15f)
        /** 释放吸附距离. */
        private val SNAP_RELEASE_Y = DensityUtils.dpToPx(15f)
        /** 吸附引导的误差. */
        private val SNAP_DISTANCE = DensityUtils.dpToPx(4f)
        /** 最小贴纸大小. */
        private val MIN_SIZE = DensityUtils.dpToPx(72f).toFloat()
        /** 焦点边框虚线宽度. */
        private val DASH_WIDTH = DensityUtils.dpToPx(3f).toFloat()
        /** 垃圾桶大小. */
        private val TRASH_SIZE = DensityUtils.dpToPx(72f)
        /**
         * Top and bottom inset of the selection border rectangle.
         */
        private val BOUND_OFFSET = DensityUtils.dpToPx(72f).toFloat()
        /**
         * Left and right inset of the selection border rectangle.
         */
        private val BOUND_INSET = DensityUtils.dpToPx(37f).toFloat()
    }

    /**
     * Extends FrameLayout params so plain children can still use gravity and margins in
     * layoutNonSticker. A sticker child is one whose sticker field is not null.
     */
    class StickerLayoutParams:FrameLayout.LayoutParams {
        /**
         * The layout that created these params; each constructor requires it.
         */
        val binding: StickerLayout

        var sticker:Sticker<*>? = null

        constructor(binding: StickerLayout,c: Context, attrs: AttributeSet?) : super(c, attrs) {
            this.binding = binding
        }
        constructor(binding: StickerLayout,width: Int, height: Int) : super(width, height){
            this.binding = binding
        }

        constructor(binding: StickerLayout,source: ViewGroup.LayoutParams) : super(source){
            this.binding = binding
        }
    }

    /**
     * One finger's current and previous positions. Instances are pooled by TouchTracker, so a
     * PointerInfo taken from the map can be reused for another finger later.
     */
    inner class PointerInfo {
        var pointerId = 0
        var index = 0
        var x = 0f
        var y = 0f
        var prevX = 0f
        var prevY = 0f

        fun start(event: MotionEvent, index: Int) {
            pointerId = event.getPointerId(index)
            this.index = index
            x = event.getX(index)
            y = event.getY(index)
            prevX = x
            prevY = y
        }

        fun update(event: MotionEvent, index: Int) {
            this.index = index
            prevX = x
            prevY = y
            x = event.getX(index)
            y = event.getY(index)
        }

        /**
         * With updateX true, the previous position equals the current one, so every delta from
         * this point is zero. With false, the source's previous position is copied too.
         */
        fun assignFrom(other: PointerInfo, updateX: Boolean) {
            this.pointerId = other.pointerId
            this.index = other.index
            this.x = other.x
            this.y = other.y
            this.prevX = if (updateX) this.x else other.prevX
            this.prevY = if (updateX) this.y else other.prevY
        }
    }

    /**
     * 贴纸视图的处理接口
     */
    interface StickerViewHandler {
        fun createView(binding: StickerLayout, sticker: Sticker<*>): View?
        fun bindView(stickerView: View, sticker: Sticker<*>)
        fun renderBitmap(sticker: Sticker<*>): Pair<Bitmap, Boolean>?
        fun renderToFile(sticker: Sticker<*>)
        fun updateView(binding: StickerLayout, child: View, sticker: Sticker<*>)
        fun validate(sticker: Sticker<*>)
        fun onRemoved(binding: StickerLayout, view: View, sticker: Sticker<*>)
        fun export(stickerView: View, sticker: Sticker<*>, progress: ExportProgress): Pair<String?, Boolean?>?
    }

    /**
     * 导出贴纸失败
     */
    class StickerExportException(val tips: String) : Exception("export sticker fail")

    /**
     * 编辑时间状态下当前编辑贴纸变化的监听
     */
    interface EditDurationStickerListener {
        /**
         * The sticker may be null, since getSticker returns null for a null or plain view.
         */
        fun onEditDurationSticker(sticker: Sticker<*>?)
    }

    fun addEditDurationStickerListener(listener: EditDurationStickerListener){
        if (!editDurationStickerListeners.contains(listener)) {
            editDurationStickerListeners.add(listener)
        }
    }

    fun removeEditDurationStickerListener(listener: EditDurationStickerListener){
        editDurationStickerListeners.remove(listener)
    }

    /**
     * 通知进入编辑时间状态, 调用 onEditStateChanged
     */
    fun notifyEditStateChanged(sticker: Sticker<*>) {
        editStateListeners.forEach { it.onEditStateChanged(sticker) }
    }

    /**
     * The second argument is the removed flag from onTouchEnd: true when the drag ended over the
     * trash and the view was detached.
     */
    fun notifyStateChanged(sticker: Sticker<*>, isTouchOver: Boolean) {
        stateListeners.forEach { it.onStateChanged(sticker, isTouchOver) }
    }

    fun notifyStickerUpdated(sticker: Sticker<*>) {
        stateListeners.forEach { it.onStickerUpdated(sticker) }
    }

    fun notifyStickerLaidOut(sticker: Sticker<*>) {
        stateListeners.forEach { it.onStickerLaidOut(sticker) }
    }

    fun notifySelected(newStickerModel: Sticker<*>) {
        selectedListeners.forEach { it.onStickerSelected(newStickerModel) }
    }

    fun notifyRemoved(sticker: Sticker<*>) {
        removedListeners.forEach { it.onStickerRemoved(sticker) }
    }

    fun notifyAdded(sticker: Sticker<*>) {
        addedListeners.forEach { it.onStickerAdded(sticker) }
    }

    fun notifyEditDurationChanged(state: Int) {
        editDurationListeners.forEach { it.onEditDurationChanged(state) }
    }

    fun notifyEditDurationSticker(sticker: Sticker<*>?) {
        editDurationStickerListeners.forEach { it.onEditDurationSticker(sticker) }
    }

    /**
     * Read-only access to the gesture fields. focusView lasts across gestures; dragView and
     * touchView are null outside a gesture.
     */
    val focusStickerView: View?
        get() = focusView

    /**
     * 手指按住正在拖动贴纸的view
     */
    val draggingView: View?
        get() = dragView

    /**
     * 手指按住的贴纸view
     */
    val touchingView: View?
        get() = touchView

    /**
     * Counts children still exporting on a CountDownLatch sized when the object is made. state is
     * 0 while pending, 1 after fail and 2 once every count has arrived.
     */
    inner class ExportProgress(count: Int) {
        var tips: String = ""
            private set
        var state = 0
            private set
        val latch = CountDownLatch(count)
        /**
         * Sets failure and drains the whole latch, so any thread in await wakes at once instead of
         * waiting for the other children.
         */
        fun fail(t: String = "") {
            state = 1
            tips = t
            while (latch.count != 0L) {
                latch.countDown()
            }
        }

        /**
         * Counts one child done and marks success when the count reaches zero. A later fail can
         * still overwrite the state.
         */
        fun arrive() {
            latch.countDown()
            if (latch.count == 0L) {
                state = 2
            }
        }

        @Throws(InterruptedException::class)
        fun await() {
            latch.await()
        }

        /**
         * With zero children nothing will ever arrive, so success is set at once and await returns
         * immediately.
         */
        init {
            if (count == 0) {
                state = 2
            }
        }
    }

    /**
     * The latch counts every child, and plain children count down immediately. For example, a
     * target plus two stickers gives a count of 3, with 2 left after the loop. Those must reach
     * zero through arrive or fail calls on the progress passed to export before await returns.
     */
    fun collectStickers(): Pair<List<Sticker<*>>, ExportProgress> {
        val goods = arrayListOf<Sticker<*>>()
        val progress = ExportProgress(this.childCount)
        val count = this@StickerLayout.childCount
        for (index in 0 until count) {
            val child = this@StickerLayout.getChildAt(index)
            val sticker = getSticker(child)
            if (sticker != null) {
                val filter = StickerHandlerRegistry.getHandler(sticker.type)
                val pair = filter?.export(child, sticker, progress)
                // A missing handler or a null pair leaves file null and isScaleApplyToFile false,
                // but the sticker is still added to the list.
                sticker.file = pair?.first
                sticker.isScaleApplyToFile = pair?.second ?: false
                goods.add(sticker)
            } else {
                progress.arrive()
            }
        }
        return Pair<List<Sticker<*>>, ExportProgress>(goods, progress)
    }

    /**
     * Returns stickers in child order, bottom to top, skipping plain children.
     */
    fun getStickers():MutableList<Sticker<*>>{
        val list = mutableListOf<Sticker<*>>()
        this@StickerLayout?.let {
            val count = it.childCount
            for (index in 0 until count) {
                getSticker(it.getChildAt(index))?.let {
                    list.add(it)
                }
            }
        }
        return list
    }


    /**
     * Replaces any earlier snapshot with clone() copies of the current stickers, in child order.
     */
    fun saveStickers(){
        savedStickers.clear()
        val stickers = getStickers()
        val iterator = stickers.iterator()
        while(iterator.hasNext()){
            val sticker = iterator.next().clone()
            savedStickers.add(sticker)
        }
    }

    /**
     * Sticker children are removed from the top down so indices stay valid as views go; plain
     * children such as the target stay. addSticker re-adds the saved objects themselves, inserting
     * each by its layer.
     */
    fun restoreStickers(){
        val count = childCount
        for (index in count-1 downTo 0) {
            val child = getChildAt(index)
            val sticker = getSticker(child)
            if (sticker != null) {
                removeView(child)
            }
        }
        savedStickers.forEach {
            addSticker(it)
        }
    }
}
