/*
 * Builds a horizontal speed picker in a FrameLayout: a LinearLayout of fixed-width text labels,
 * one per Speed, sits above a sliding indicator that is added first and so draws beneath them.
 * setSpeeds fills the row and puts the indicator under the default speed. A tap on a label, or the
 * end of a drag that began on the indicator, goes through switchSelection, which animates label
 * colors and the indicator and then notifies the listener when the speed value changes. During a
 * drag, the two labels on either side of the indicator blend their colors by its position. While
 * the color animator runs, touches and label clicks are ignored.
 */
package com.dalrario.kwik.speed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import app.util2.ColorUtils
import app.config.DrawableBuilder
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import kotlin.math.abs

/**
 * Horizontal speed picker: a row of speed labels with a draggable indicator that snaps to the nearest label.
 */
class SpeedLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Compared by value in updateSelection; setSpeeds sets it directly without notifying the
     * listener.
     */
    private var selectedSpeed: Speed? = null
    /**
     * Label that taps and snaps treat as the current selection; a click reads it with !!.
     */
    private var selectedView: View? = null
    /**
     * Set on ACTION_DOWN together with startIndicatorX; onTouchEvent moves the indicator by the
     * finger's offset from this point.
     */
    private var touchDownX = 0f
    private var startIndicatorX = 0f
    /**
     * Read only in onFinishInflate, so it stays 0 when the view is built in code, and then any
     * nonzero horizontal move counts as beyond slop.
     */
    private var touchSlop: Int = 0
    /**
     * True only when the down lands within the indicator's horizontal bounds; otherwise moves are
     * never intercepted.
     */
    private var dragging = false
    /**
     * Last label-color AnimatorSet; while it is running, touch handlers and click listeners return
     * early.
     */
    private var animator: Animator? = null
    private var listener: OnSpeedChangedListener? = null
    private val speeds: MutableList<Speed> = mutableListOf()
    /**
     * -1 means no tracked gesture; it is reset after onTouchEvent handles UP or CANCEL.
     */
    private var pointerId: Int = -1
    private val container: LinearLayout
    private val indicator: View

    init {
        container = LinearLayout(context)
        indicator = ImageView(context)
        // The indicator is one label wide (speedViewWidth), so it covers exactly one slot.
        indicator.background = DrawableBuilder.rounded(R.color.color_ffffff, speedViewWidth / 2f).build()
        indicator.layoutParams = LayoutParams(speedViewWidth, indicatorHeight, Gravity.CENTER_VERTICAL)
        addView(indicator)
        with(container) {
            gravity = Gravity.NO_GRAVITY
            // Wrap-content width makes the row exactly labels × speedViewWidth wide, starting at
            // paddingLeft.
            layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            this@SpeedLayout.addView(this)
        }
        background = DrawableBuilder.gradient(backgroundColor).withCornerRadius((speedViewWidth / 2).toFloat()).build()
    }

    /**
     * touchSlop is only set when the view is inflated from XML.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Always answers true, so any parent that asks this view whether it can scroll horizontally
     * gets yes in both directions.
     */
    override fun canScrollHorizontally(direction: Int): Boolean = true

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Pivot at the center, so setAnimateVisibility scales around the middle.
        pivotX = (measuredWidth / 2).toFloat()
        pivotY = (measuredHeight / 2).toFloat()
    }

    /**
     * Steals the gesture from the labels only when the down was on the indicator and the
     * horizontal move passes the slop, so plain taps still reach the label click listeners.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!isEnabled) return false
        animator?.let {
            if (it.isRunning) {
                return false
            }
        }
        return when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = ev.x
                startIndicatorX = indicator.x
                dragging = touchDownX > this.indicator.x && touchDownX < this.indicator.x + this.indicator.width
                // Only the first pointer is tracked; MOVE looks it up again because indices can
                // shift.
                pointerId = ev.getPointerId(/* pointerIndex= */0)
                super.onInterceptTouchEvent(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                val currentPointerId = pointerId
                if (currentPointerId == -1) {
                    return false
                }
                val pointerIndex = ev.findPointerIndex(currentPointerId)
                if (pointerIndex < 0) {
                    return false
                }
                if (!dragging) {
                    return false
                }
                // Only horizontal travel counts: with touchSlop 8, a 10 px move gives 100 > 64 and
                // intercepts.
                if (this.isBeyondTouchSlop(ev.getX(pointerIndex) - touchDownX, 0f)) {
                    return true
                }
                super.onInterceptTouchEvent(ev)
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                dragging = false
                super.onInterceptTouchEvent(ev)
            }
            else -> super.onInterceptTouchEvent(ev)
        }
    }

    /**
     * DOWN falls through to return true, so a down that reaches this view directly still receives
     * the later MOVE events.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!isEnabled) return false
        animator?.let {
            if (it.isRunning) {
                return false
            }
        }
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // Example: indicator started at 56, down at 80, finger now at 140 → left = 140 −
                // 80 + 56 = 116.
                val left = ev.x - touchDownX + startIndicatorX
                val right = left + indicator.width
                // A move is applied only if the whole indicator stays inside the padded bounds;
                // otherwise it stays at its last valid spot.
                if (left >= paddingLeft && right <= width - paddingRight) {
                    indicator.x = left
                }
                updateTextColors(findNextLeft() , findNextRight())
                return true
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                // Snaps to the label nearest the indicator center, which may be the one it started
                // on.
                snapToClosest()
                pointerId = -1
                return false
            }
        }
        return true
    }

    /**
     * The other neighbour of the nearest label becomes the fromView for the color animation. It
     * returns without moving if there is no label at all or none on that other side.
     */
    private fun snapToClosest() {
        val leftNext = findNextLeft()
        val rightNext = findNextRight()
        val nearest = findNearest()
        nearest ?: return
        var another = leftNext
        if (leftNext == nearest) {
            another = rightNext
        }
        another ?: return
        switchSelection(another, nearest, true)
    }

    /**
     * Position comes from the child's index, not its layout: index 2, padding 8, width 168 → 8 + 2
     * × 168 = 344. A view not in the row yields 0.
     */
    private fun getIndicatorXFor(view: View): Float {
        val N = container.childCount
        var X = 0
        for (i in 0 until N) {
            val child = container.getChildAt(i)
            if (child === view) {
                X = paddingLeft + i * speedViewWidth
                break
            }
        }
        return X.toFloat()
    }

    private fun updateSelection(selectedView: View) {
        val speed = selectedView.tag as Speed

        // The listener fires only on a change of value, so reselecting an equal speed is silent.
        if (speed.value != selectedSpeed?.value) {
            this.selectedSpeed = speed
            this.selectedView = selectedView
            listener?.onSpeedChanged(speed)
        }
    }

    private fun createSpeedView(speed: Speed): TextView {
        return TextView(context).apply {
            gravity = Gravity.CENTER
            text = speed.name
            // updateSelection reads this tag back as the label's Speed.
            tag = speed
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            typeface = Typeface.create(ResourceUtils.getString(R.string.font_family_medium), Typeface.NORMAL)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, SpeedLayout.textSize.toFloat())
            val colorBuilder = DrawableBuilder.colorState(whiteColor)
            // Selected state shows darkColor, so setSpeeds can mark the default label through
            // isSelected alone.
            colorBuilder.withSelectedColor(darkColor)
            setTextColor(colorBuilder.build())
            layoutParams = LinearLayout.LayoutParams(speedViewWidth, LayoutParams.MATCH_PARENT)
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (animator != null && animator!!.isRunning) {
                        return
                    }
                    // Tapping the already-selected label does nothing.
                    if (selectedView === view) {
                        return
                    }
                    switchSelection(selectedView!!, view, true)
                }
            })
        }
    }

    /**
     * Order matters: colors and indicator start animating before updateSelection records the new
     * view and calls the listener.
     */
    private fun switchSelection(fromView: View?, toView: View?, animate: Boolean) {
        animateTextColors(fromView as TextView, toView as TextView)
        animateIndicatorTo(toView, animate)
        updateSelection(toView!!)
    }

    /**
     * Animates the first label to white and the second to dark. ArgbEvaluator blends each channel;
     * without it, ofInt would step through the packed integer.
     */
    private fun animateTextColors(first: TextView, second: TextView) {
        val f2w: AnimatorSet = AnimatorSet()
        f2w.playTogether(
            ObjectAnimator.ofInt(
                first,
                "textColor",
                *intArrayOf(first.currentTextColor, whiteColor)
            ).apply {
                setEvaluator(ArgbEvaluator())
            },
            ObjectAnimator.ofInt(
                second,
                "textColor",
                *intArrayOf(second.currentTextColor, darkColor)
            ).apply {
                setEvaluator(ArgbEvaluator())
            })
        f2w.interpolator = FastOutSlowInInterpolator()
        f2w.duration = 300
        f2w.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // At the end, the second label is the only one left selected, and each label gets
                // a fixed color that replaces the color state list set in createSpeedView.
                for (i in 0 until container.childCount) {
                    val view = container.getChildAt(i) as TextView
                    view.isSelected = view === second
                    view.setTextColor(if (view.isSelected) darkColor else whiteColor)
                }
            }
        })
        f2w.start()
        // Stored after start(), so isRunning checks block input for the 300 ms.
        animator = f2w
    }

    private fun updateTextColors(leftView : TextView? , rightView : TextView?) {
        leftView ?: return
        rightView ?: return
        // Same view means the indicator center sits exactly on a label; skipping also avoids a
        // zero divisor below.
        if (leftView == rightView) return

        val indicatorCurrentX = indicator.x + indicator.width / 2f
        // Child positions are relative to the row, which sits at paddingLeft, so adding it gives
        // this view's coordinates.
        val leftViewCurrentX = paddingLeft + leftView.left + leftView.width / 2f
        val rightViewCurrentX = paddingLeft + rightView.left + rightView.width / 2f

        // 0 at the left label's center, 1 at the right's: centers 92 and 260 with indicator at 134
        // → 42/168 = 0.25.
        val fractionDragging = (indicatorCurrentX - leftViewCurrentX) / (rightViewCurrentX - leftViewCurrentX)
        for (i in 0 until container.childCount) {
            val view = container.getChildAt(i) as TextView
            if (view == leftView) {
                // The left label gets dark then white and the right label the reverse, with the
                // same fraction; every other label is reset to white.
                view.setTextColor(ColorUtils.evaluateColor(fractionDragging, darkColor, whiteColor))
            } else if (view == rightView) {
                view.setTextColor(ColorUtils.evaluateColor(fractionDragging, whiteColor, darkColor))
            } else {
                view.setTextColor(whiteColor)
            }
        }
    }


    /*
   *寻找当前选中位置左侧
   */
    private fun findNextLeft(): TextView? {
        // The start value is larger than any real offset. The result is the closest label whose
        // center is at or left of the indicator center, or null if there is none.
        var minOffset = Int.MAX_VALUE.toFloat()
        val indicatorCenterX = indicator.x + indicator.width / 2f
        var leftView: TextView? = null

        for (i in 0 until container.childCount) {
            val speedView = container.getChildAt(i)
            val offset = paddingLeft + speedView.x + speedView.width / 2f - indicatorCenterX
            // The strict less-than keeps the earlier child when two labels are equally distant.
            if (abs(offset) < abs(minOffset) && offset <= 0) {
                leftView = speedView as TextView
                minOffset = offset
            }
        }
        return leftView
    }

    private fun findNextRight(): TextView? {
        // Mirror of findNextLeft. An offset of exactly 0 qualifies on both sides, so a label under
        // the indicator is both neighbours.
        var minOffset = Int.MAX_VALUE.toFloat()
        val indicatorCenterX = indicator.x + indicator.width / 2f
        var rightView: TextView? = null

        for (i in 0 until container.childCount) {
            val speedView = container.getChildAt(i)
            val offset = paddingLeft + speedView.x + speedView.width / 2f - indicatorCenterX
            if (abs(offset) < abs(minOffset) && offset >= 0) {
                rightView = speedView as TextView
                minOffset = offset
            }
        }
        return rightView
    }

    private fun findNearest(): TextView? {
        // Ignores the side; a tie goes to the earlier, leftmost label.
        var minOffset = Int.MAX_VALUE.toFloat()
        val indicatorCenterX = indicator.x + indicator.width / 2f
        var rightView: TextView? = null

        for (i in 0 until container.childCount) {
            val speedView = container.getChildAt(i)
            val offset = paddingLeft + speedView.x + speedView.width / 2f - indicatorCenterX
            if (abs(offset) < abs(minOffset)) {
                rightView = speedView as TextView
                minOffset = offset
            }
        }
        return rightView
    }

    private fun animateIndicatorTo(view: View, animate: Boolean) {
        // Cancelling first lets a new target replace an unfinished move; duration 0 jumps
        // immediately.
        indicator.animate().cancel()
        indicator.animate()
            .x(getIndicatorXFor(view))
            .setDuration(if (animate) 300 else 0)
            .start()
    }

    /**
     * Rebuilds all labels. Every label whose value equals the default's is marked selected, and
     * the last match becomes selectedView; the listener is not called.
     */
    fun setSpeeds(speeds: List<Speed>, defaultSpeed: Speed) {
        this.speeds.clear()
        this.speeds.addAll(speeds)

        val speedLayout = container
        speedLayout.removeAllViews()

        for (speed in speeds) {
            val speedView = createSpeedView(speed)
            speedLayout.addView(speedView)
            speedView.setSelected(speed.value == defaultSpeed.value)
            if (speedView.isSelected) {
                this.selectedSpeed = defaultSpeed
                this.selectedView = speedView
            }
        }

        if (selectedView != null) {
            // Posted to the label's queue, so the jump happens after this call returns.
            selectedView?.post { animateIndicatorTo(selectedView!!, false) }
        }
    }

    /**
     * Compares squared distances, which avoids a square root.
     */
    private fun isBeyondTouchSlop(x: Float, y: Float) = (x * x + y * y) > (touchSlop * touchSlop)

    fun setOnSpeedChangedListener(onSpeedChangedListener: OnSpeedChangedListener) {
        this.listener = onSpeedChangedListener
    }

    /**
     * Cancels first so show and hide animations never overlap. Showing sets the visibility at once
     * and grows from 0.7 scale and 0 alpha, clearing any earlier hide listener. Any other value,
     * INVISIBLE or GONE, is applied only when the shrink and fade end.
     */
    fun setAnimateVisibility(visibility: Int) {
        this.animate().cancel()
        if (visibility == View.VISIBLE) {
            setVisibility(visibility)
            alpha = 0f
            scaleX = 0.7f
            scaleY = 0.7f

            animate()
                .scaleX(1f)
                .scaleY(1f)
                .alpha(1f)
                .setInterpolator(FastOutSlowInInterpolator())
                .setListener(null)
                .setDuration(300)
                .start()

        } else {
            animate()
                .scaleX(0.7f)
                .scaleY(0.7f)
                .alpha(0f)
                .setInterpolator(FastOutSlowInInterpolator())
                .setDuration(300)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animator: Animator) {
                        super.onAnimationEnd(animator)
                        setVisibility(visibility)
                    }
                })
                .start()
        }
    }

    /**
     * value is what selection compares; name is the label text; resId is not read here.
     */
    data class Speed(val name: String, val value: Float, val resId: Int)

    interface OnSpeedChangedListener {
        fun onSpeedChanged(speed: Speed)
    }

    /**
     * Computed once, on first access to the companion, and shared by every instance.
     */
    companion object {

        val textSize = DensityUtils.dpToPx(15f)
        val speedViewWidth = DensityUtils.dpToPx(56f)
        val indicatorHeight = DensityUtils.dpToPx(32f)
        val whiteColor = ResourceUtils.getColor(R.color.color_ffffff)
        val darkColor = ResourceUtils.getColor(R.color.color_222222)
        /**
         * Background color for the gradient drawable built in init.
         */
        val backgroundColor = ResourceUtils.getColor(R.color.color_b2222222)
    }
}
