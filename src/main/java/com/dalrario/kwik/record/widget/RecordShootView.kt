/*
 * Draws and drives a circular record button: a filled inner circle, a rounded square over it,
 * three expanding ripple rings and an outline ring, all centred in the view. The public animateTo
 * methods move between normal, recording and locked states. Each one builds an AnimatorSet and
 * hands it to playAnimations, which cancels the previous set and restarts a 500 ms settle timer
 * reported through OnShootEnabledListener. Animators write the alpha and radius fields or the
 * Ripple objects, and each write leads to invalidate, so onDraw repaints from that shared state.
 * onTouchEvent turns presses inside the central square into tap and long-press callbacks, and
 * passes drags on to OnUnhandledEventListener.
 */
package com.dalrario.kwik.record.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Property
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.LinearInterpolator
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.util2.ThreadUtils
import com.dalrario.kwik.record.R

/**
 * Starts in STATE_NORMAL with the inner circle and square fully transparent, so only the outline
 * ring is visible until animateToRecording runs.
 */
class RecordShootView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
  View(context, attrs) {
  private var shootTouchListener: OnShootTouchListener? = null
  private var shootEnabledListener: OnShootEnabledListener? = null
  private var unhandledEventListener: OnUnhandledEventListener? = null
  private val innerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
  private val innerRectPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
  private val ripplePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
  /**
   * Holds the three pulsing rings that init creates; they are drawn only while their alpha is
   * non-zero.
   */
  private val ripples = ArrayList<Ripple>()
  /**
   * The outline ring sits at the touch-area radius and starts opaque in the default ring color, so
   * it is visible in the normal state. Only OUTLINE_RIPPLE_ALPHA and OUTLINE_RIPPLE_COLOR animate
   * it.
   */
  private val recordingRipple = Ripple().also {
    it.radius = touchAreaRadius
    it.color = defaultRingColor
    it.alpha = 255
  }
  private var touchDownX = 0f
  private var touchDownY = 0f
  /**
   * Set once a move leaves the touch slop, so the following up or cancel is not reported as a tap.
   */
  private var isDragging: Boolean = false
  private var touchSlop: Int = 0
  private var centerX: Int = 0
  private var centerY: Int = 0
  var innerCircleAlpha: Int = 0
    set(value) {
      field = value
      invalidate()
    }
  var innerCircleRadius: Int = innerCircleMinRadius
    set(value) {
      field = value
      invalidate()
    }
  var innerRectAlpha: Int = 0
    set(value) {
      field = value
      invalidate()
    }
  /**
   * Kept so that playAnimations can cancel each animator one by one, including any that
   * DelayedStartListener would otherwise restart.
   */
  private var currentAnimators: List<Animator>? = null
  private var currentAnimatorSet: AnimatorSet? = null
  private var state: Int = STATE_NORMAL
  /**
   * Set only by longPressRunnable, 300 ms after a down. It decides whether release reports
   * onLongPressEnd or onTap.
   */
  private var longPressTriggered = false
  private val longPressRunnable = Runnable {
    shootTouchListener?.onLongPress()
    longPressTriggered = true
  }
  private val enableShootRunnable = Runnable {
    shootEnabledListener?.onAnimationSettled()
  }

  init {
    isClickable = true
    setLayerType(LAYER_TYPE_SOFTWARE, null)
    // The range 0..2 is inclusive, so three ripples are created; their index later sets the
    // stagger delays of 0, 400 and 800 ms.
    for (i in 0..2) {
      ripples.add(Ripple())
    }
    val configuration = ViewConfiguration.get(context)
    touchSlop = configuration.scaledTouchSlop
  }

  fun setOnShootEnabledListener(listener: OnShootEnabledListener) {
    shootEnabledListener = listener
  }

  fun setOnShootTouchListener(listener: OnShootTouchListener) {
    shootTouchListener = listener
  }

  fun setOnUnhandledEventListener(listener: OnUnhandledEventListener) {
    unhandledEventListener = listener
  }

  /**
   * Both arguments may be null, as onDetachedFromWindow passes them, to stop everything without
   * starting anything new. Each DelayedStartListener is flagged before its animator is cancelled.
   * This also stops a restart that was already posted between one run ending and the next
   * starting.
   */
  private fun playAnimations(animatorSet: AnimatorSet?, animators: List<Animator>?) {
    currentAnimators?.forEach {
      it.listeners?.forEach {
        if (it is DelayedStartListener) {
          it.cancel()
        }
      }
      it.cancel()
    }
    currentAnimatorSet?.cancel()
    currentAnimatorSet = animatorSet
    currentAnimators = animators
    animatorSet?.start()
    // Interrupt enableShootRunnable
    removeCallbacks(enableShootRunnable)
    // Each call restarts the settle window, so onAnimationSettled fires only after 500 ms with no
    // further state change.
    shootEnabledListener?.onAnimationStart()
    // Start enableShootRunnable
    postDelayed(enableShootRunnable, 500L)
  }

  /**
   * Builds one looping ring pulse. Over one second f goes from 0 to 1, the radius grows from
   * rippleMinRadius to rippleMaxRadius, and the stroke thins from rippleMinStroke to 0.
   * DelayedStartListener then restarts the pulse 200 ms after it ends.
   */
  private fun createRecordingRippleAnimator(ripple: Ripple, delay: Int): Animator {
    val animator = ValueAnimator.ofFloat(0f, 1f).apply {
      addUpdateListener {
        val f = it.animatedValue as Float
        val d = f.toDouble()
        // The alpha follows the parabola 4f − 4f², which is 0 at both ends and peaks at 255 when f
        // = 0.5. For example, f = 0.25 gives 0.75 × 255 = 191.
        ripple.alpha = ((Math.pow(d, 2.0) * -4.0 + d * 4.0).toFloat() * 255).toInt()
        ripple.strokeWidth = ((1 - f) * rippleMinStroke).toInt()
        ripple.radius = rippleMinRadius + ((rippleMaxRadius - rippleMinRadius) * f).toInt()
        invalidate()
      }
      duration = 1000
      startDelay = delay.toLong()
      interpolator = LinearInterpolator()
      addListener(DelayedStartListener(200))
    }
    return animator
  }

  /**
   * Fades a ring out over 300 ms. Each update scales the already reduced alpha by (1 − f), so the
   * fade compounds and falls faster than linear. At f = 1 the alpha reaches exactly 0.
   */
  private fun createRippleAnimator(ripple: Ripple): Animator {
    val animator = ValueAnimator.ofFloat(0f, 1f).apply {
      addUpdateListener {
        val f = it.animatedValue as Float
        ripple.alpha = (ripple.alpha * (1 - f)).toInt()
        invalidate()
      }
      duration = 300
      interpolator = LinearInterpolator()
    }
    return animator
  }

  private fun isInsideTouchArea(x: Float, y: Float): Boolean {
    // The hit test is a square with sides of 2 × touchAreaRadius, centred on the view, not a
    // circle. Corners just outside the ring still count as inside.
    return x > measuredWidth / 2 - touchAreaRadius &&
      x < measuredWidth / 2 + touchAreaRadius &&
      y > measuredHeight / 2 - touchAreaRadius &&
      y < measuredHeight / 2 + touchAreaRadius
  }

  private fun isOutsideTouchSlop(x: Float, y: Float): Boolean {
    // Compares squared lengths to avoid a square root. With a slop of 8, an offset of (6, 6) gives
    // 72 > 64, which counts as outside.
    return (x * x + y * y) > (touchSlop * touchSlop)
  }

  /**
   * Grows the circle to innerCircleMaxRadius and shows it together with the square. The outline
   * ring fades out, and the three ripples start pulsing at staggered delays.
   */
  fun animateToRecording() {
    if (state == STATE_RECORDING) {
      return
    }
    state = STATE_RECORDING

    val animatorSet = AnimatorSet()
    val animations = ArrayList<Animator>()

    val animator = ObjectAnimator.ofPropertyValuesHolder(
      this,
      PropertyValuesHolder.ofInt(INNER_CIRCLE_RADIUS, innerCircleRadius, innerCircleMaxRadius),
      PropertyValuesHolder.ofInt(INNER_CIRCLE_ALPHA, innerCircleAlpha, 255),
      PropertyValuesHolder.ofInt(INNER_RECT_ALPHA, innerRectAlpha, 255),
      PropertyValuesHolder.ofInt(OUTLINE_RIPPLE_ALPHA, recordingRipple.alpha, 0)
    ).apply {
      interpolator = LinearInterpolator()
      duration = 300
    }
    animations.add(animator)

    animations.addAll(
      ripples.mapIndexed { index, ripple ->
        createRecordingRippleAnimator(ripple, (index * 400f).toInt())
      }
    )
    animatorSet.playTogether(animations)
    playAnimations(animatorSet, animations)
  }

  /**
   * Only a recording button can lock; calls made in the normal or locked state are ignored. The
   * ring returns at full alpha in pressedRingColor, the circle grows to innerCirclePressedRadius,
   * the square hides, and the ripples fade out.
   */
  fun animateToLocked() {
    if (state == STATE_LOCKED || state == STATE_NORMAL) {
      return
    }
    state = STATE_LOCKED

    val animations = ArrayList<Animator>()
    val animator = ObjectAnimator.ofPropertyValuesHolder(
      this,
      PropertyValuesHolder.ofInt(OUTLINE_RIPPLE_ALPHA, recordingRipple.alpha, 255),
      PropertyValuesHolder.ofInt(INNER_CIRCLE_RADIUS, innerCircleRadius, innerCirclePressedRadius),
      PropertyValuesHolder.ofInt(INNER_CIRCLE_ALPHA, innerCircleAlpha, 255),
      PropertyValuesHolder.ofInt(INNER_RECT_ALPHA, innerRectAlpha, 0)
    ).apply {
      interpolator = LinearInterpolator()
      duration = 300
    }
    animations.add(animator)

    val recordingRippleColorAnimator =
      ObjectAnimator.ofArgb(this, OUTLINE_RIPPLE_COLOR, recordingRipple.color, pressedRingColor).apply {
        interpolator = LinearInterpolator()
        duration = 300
      }
    animations.add(recordingRippleColorAnimator)
    animations.addAll(ripples.map(::createRippleAnimator))
    val animatorSet = AnimatorSet().apply { playTogether(animations) }
    playAnimations(animatorSet, animations)
  }

  /**
   * Every change here starts from the current animated value, so interrupting a half-finished
   * transition continues smoothly rather than jumping.
   */
  fun animateToNormal() {
    if (state == STATE_NORMAL) {
      return
    }
    state = STATE_NORMAL

    val animations = ArrayList<Animator>()
    // The circle shrinks and fades, the rectangle hides, the outline ring returns to its resting
    // alpha and color, and the ripples fade.
    val animator = ObjectAnimator.ofPropertyValuesHolder(
      this,
      PropertyValuesHolder.ofInt(INNER_CIRCLE_RADIUS, innerCircleRadius, innerCircleMinRadius),
      PropertyValuesHolder.ofInt(INNER_CIRCLE_ALPHA, innerCircleAlpha, 0),
      PropertyValuesHolder.ofInt(INNER_RECT_ALPHA, innerRectAlpha, 0),
      PropertyValuesHolder.ofInt(OUTLINE_RIPPLE_ALPHA, recordingRipple.alpha, 255)
    ).apply {
      interpolator = LinearInterpolator()
      duration = 300
    }
    animations.add(animator)
    val recordingRippleColorAnimator =
      ObjectAnimator.ofArgb(this, OUTLINE_RIPPLE_COLOR, recordingRipple.color, defaultRingColor).apply {
        interpolator = LinearInterpolator()
        duration = 300
      }
    animations.add(recordingRippleColorAnimator)
    animations.addAll(ripples.map(::createRippleAnimator))
    val animatorSet = AnimatorSet().apply { playTogether(animations) }
    playAnimations(animatorSet, animations)
  }

  /**
   * Requesting the locked state first forces the state to recording, so animateToLocked's guard
   * lets it run even from normal. Any value other than locked or normal is ignored.
   */
  fun setState(state: Int) {
    when (state) {
      STATE_LOCKED -> {
        this.state = STATE_RECORDING
        animateToLocked()
      }
      STATE_NORMAL -> {
        animateToNormal()
      }
    }
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    innerCirclePaint.color = innerCircleColor
    // Each paint's alpha is also scaled by the view's own alpha. For example, innerCircleAlpha 255
    // with a view alpha of 0.5 gives 127.
    innerCirclePaint.alpha = (innerCircleAlpha * alpha).toInt()
    canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), innerCircleRadius.toFloat(), innerCirclePaint)
    innerRectPaint.color = innerRectColor
    innerRectPaint.alpha = (innerRectAlpha * alpha).toInt()
    // The square has a fixed size of innerRectSize, centred on the view; only its alpha is
    // animated.
    canvas.drawRoundRect(
      centerX - innerRectSize / 2f,
      centerY - innerRectSize / 2f,
      centerX + innerRectSize / 2f,
      centerY + innerRectSize / 2f,
      innerRectCornerRadius,
      innerRectCornerRadius,
      innerRectPaint
    )
    for (ripple in ripples) {
      if (ripple.alpha != 0) {
        ripplePaint.color = ripple.color
        ripplePaint.strokeWidth = ripple.strokeWidth.toFloat()
        ripplePaint.alpha = (ripple.alpha * alpha).toInt()
        canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), ripple.radius.toFloat(), ripplePaint)
      }
    }
    // The outline ring is drawn last, on top of the circle, the square and the ripples.
    if (recordingRipple.alpha != 0) {
      ripplePaint.color = recordingRipple.color
      ripplePaint.strokeWidth = recordingRipple.strokeWidth.toFloat()
      ripplePaint.alpha = (recordingRipple.alpha * alpha).toInt()
      canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), recordingRipple.radius.toFloat(), ripplePaint)
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Cancel running animations
    post {
      // The cancel runs through post rather than directly, so it happens on a later pass after
      // detach.
      playAnimations(null, null)
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    centerX = w / 2
    centerY = h / 2
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    // Returning false for a down outside the hit square leaves the whole gesture unconsumed, so
    // the later events of that gesture are not delivered here.
    if (event.action == MotionEvent.ACTION_DOWN && !isInsideTouchArea(event.x, event.y)) {
      return false
    }
    if (!isEnabled) {
      return false
    }
    when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        postDelayed(longPressRunnable, 300L)
        // Keeps ancestors from intercepting the gesture. Drags are instead passed on explicitly
        // through unhandledEventListener.
        parent.requestDisallowInterceptTouchEvent(true)
        touchDownX = event.x
        touchDownY = event.y
      }
      MotionEvent.ACTION_MOVE -> {
        // Once a long press has fired, moves are neither tracked for slop nor forwarded.
        if (longPressTriggered) {
          return false
        }
        val dx = event.x - touchDownX
        val dy = event.y - touchDownY
        if (isOutsideTouchSlop(dx, dy)) {
          isDragging = true
          removeCallbacks(longPressRunnable)
          unhandledEventListener?.onUnhandledEvent(event)
        }
      }
      MotionEvent.ACTION_CANCEL,
      MotionEvent.ACTION_UP -> {
        // A drag ends silently: neither a tap nor a long-press end is reported.
        if (isDragging) {
          isDragging = false
          return false
        }
        removeCallbacks(longPressRunnable)
        if (longPressTriggered) {
          longPressTriggered = false
          shootTouchListener?.onLongPressEnd()
        } else {
          shootTouchListener?.onTap()
        }
      }
    }
    return true
  }

  override fun setAlpha(alpha: Float) {
    // onDraw folds the view alpha into every paint, so a redraw is needed whenever it changes.
    super.setAlpha(alpha)
    invalidate()
  }

  // Restarts the animation after the given delay each time it ends, until cancelled.
  private class DelayedStartListener(private val delay: Long) : AnimatorListenerAdapter() {
    /**
     * Set either by cancel() from playAnimations or by the animator's own cancel. After that the
     * listener never restarts the animator again.
     */
    private var cancelled = false
    private var pendingAnimator: Animator? = null
    private val delayedStartRunnable = Runnable {
      if (!cancelled) {
        // The initial stagger delay is replaced by the fixed restart delay. For example, the third
        // ripple first waits 800 ms, but waits only 200 ms before each later run.
        pendingAnimator?.startDelay = delay
        pendingAnimator?.start()
      }
    }

    fun cancel() {
      cancelled = true
    }

    override fun onAnimationCancel(animation: Animator) {
      super.onAnimationCancel(animation)
      cancelled = true
      ThreadUtils.removeCallbacks(delayedStartRunnable)
    }

    override fun onAnimationEnd(animation: Animator) {
      super.onAnimationEnd(animation)
      if (!cancelled) {
        pendingAnimator = animation
        // The restart is posted through ThreadUtils instead of being started inside the end
        // callback; onAnimationCancel removes it again.
        ThreadUtils.post(delayedStartRunnable)
      }
    }
  }

  /**
   * Mutable drawing state for one ring. Animators write these fields and onDraw reads them, and
   * nothing here invalidates the view on a write.
   */
  private class Ripple {
    var radius = 0
    var alpha = 0
    var color = defaultRippleColor
    var strokeWidth = defaultRippleStrokeWidth

    companion object {
      val defaultRippleColor = ResourceUtils.getColor(R.color.color_ff675e)
      val defaultRippleStrokeWidth = DensityUtils.dpToPx(4f)
    }
  }

  /**
   * onLongPress fires 300 ms after a down inside the hit square. On release, onLongPressEnd
   * follows if that happened; otherwise onTap is reported.
   */
  interface OnShootTouchListener {
    fun onLongPress()
    fun onLongPressEnd()
    fun onTap()
  }

  /**
   * onAnimationStart is called for each state change. onAnimationSettled is called 500 ms after
   * the most recent one.
   */
  interface OnShootEnabledListener {
    fun onAnimationStart()
    fun onAnimationSettled()
  }

  /**
   * Receives each move event that lies beyond the touch slop, unless a long press has already
   * fired.
   */
  interface OnUnhandledEventListener {
    fun onUnhandledEvent(event: MotionEvent)
  }

  companion object {
    private const val STATE_NORMAL = 0
    private const val STATE_RECORDING = 1
    private const val STATE_LOCKED = 2

    /**
     * These Property objects let ObjectAnimator drive the private drawing state. The view-field
     * setters invalidate through their own property setters.
     */
    @JvmField
    val INNER_CIRCLE_ALPHA: Property<RecordShootView, Int> = object : Property<RecordShootView, Int>(Int::class.java, "inner_circle_alpha") {
      override fun get(view: RecordShootView): Int {
        return view.innerCircleAlpha
      }

      override fun set(view: RecordShootView, value: Int) {
        view.innerCircleAlpha = value
        val message = "alpha = $value"
      }
    }
    @JvmField
    val INNER_CIRCLE_RADIUS: Property<RecordShootView, Int> = object : Property<RecordShootView, Int>(Int::class.java, "inner_circle_radius") {
      override fun get(view: RecordShootView): Int {
        return view.innerCircleRadius
      }

      override fun set(view: RecordShootView, value: Int) {
        view.innerCircleRadius = value
      }

    }
    @JvmField
    val INNER_RECT_ALPHA: Property<RecordShootView, Int> =
      object : Property<RecordShootView, Int>(Int::class.java, "inner_rect_alpha") {
        override fun get(view: RecordShootView): Int {
          return view.innerRectAlpha
        }

        override fun set(view: RecordShootView, value: Int) {
          view.innerRectAlpha = value
          val message = "alpha = $value"
        }
      }
    @JvmField
    val OUTLINE_RIPPLE_ALPHA: Property<RecordShootView, Int> =
      object : Property<RecordShootView, Int>(Int::class.java, "outline_ripple_alpha") {
        override fun get(view: RecordShootView): Int {
          return view.recordingRipple.alpha
        }

        // Ripple fields do not trigger a redraw by themselves, so this setter invalidates
        // explicitly.
        override fun set(view: RecordShootView, value: Int) {
          view.recordingRipple.alpha = value
          view.invalidate()
        }
      }
    @JvmField
    val OUTLINE_RIPPLE_COLOR: Property<RecordShootView, Int> =
      object : Property<RecordShootView, Int>(Int::class.java, "outline_ripple_color") {
        override fun get(view: RecordShootView): Int {
          return view.recordingRipple.color
        }

        override fun set(view: RecordShootView, value: Int) {
          view.recordingRipple.color = value
          view.invalidate()
        }
      }
    /**
     * Sets both the touch hit square and the resting radius of the outline ring.
     */
    private val touchAreaRadius = DensityUtils.dpToPx(35f)
    private val innerRectSize = DensityUtils.dpToPx(18f).toFloat()
    private val innerRectCornerRadius = DensityUtils.dpToPx(4f).toFloat()
    private val innerCircleMinRadius = DensityUtils.dpToPx(18f)
    private val innerCircleMaxRadius = DensityUtils.dpToPx(25f)
    private val innerCirclePressedRadius = DensityUtils.dpToPx(28f)
    private val rippleMinStroke = DensityUtils.dpToPx(4f)
    private val rippleMinRadius = DensityUtils.dpToPx(22f)
    private val rippleMaxRadius = DensityUtils.dpToPx(48f)
    private val pressedRingColor = ResourceUtils.getColor(R.color.color_ff675e)
    private val defaultRingColor = ResourceUtils.getColor(R.color.color_ffffff)
    private val innerCircleColor = ResourceUtils.getColor(R.color.color_ff675e)
    private val innerRectColor = ResourceUtils.getColor(R.color.color_e05148)
  }
}
