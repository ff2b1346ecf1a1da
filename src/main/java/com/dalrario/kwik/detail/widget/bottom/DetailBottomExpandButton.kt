/*
 * A bottom-anchored button that shows an icon and, once shown, inflates a layout behind it, fades
 * that layout in and moves the icon while driving the base layout's progress from 0 to 1 and
 * changing the background color. Setup runs in init; onMeasure then seeds the radius values once
 * from the icon size. show sets mExpanded and calls expand, which inflates the layout on first use
 * and waits for layout to compute its sizes before animating. hide, collapse and any visibility
 * change cancel the animation and restore the collapsed state, and mExpanded gates any deferred
 * expansion.
 */
package com.dalrario.kwik.detail.widget.bottom

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.common.ui.doOnGlobalLayout
import app.config.DrawableBuilder
import app.detail.touch.reveal.RevealFrameLayout

import com.facebook.drawee.drawable.ScalingUtils
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.image.KwaiImageView

import kotlin.LazyThreadSafetyMode
import kotlin.math.sqrt

class DetailBottomExpandButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RevealFrameLayout(context, attrs, defStyleAttr) {
    private var mIconRes = 0
    private var mIconSize = 0
    private var mIconPadding = 0
    private var mLayoutRes = 0
    private var mBackgroundStartColor: Int
    private var mBackgroundEndColor: Int
    private var mOriginalBackground: Drawable? = null

    /**
     * Created on first access from the init block; the Fresco hierarchy and the ImageView both use
     * CENTER_INSIDE so placeholder and set drawables scale alike.
     */
    private val mIconView by lazy(LazyThreadSafetyMode.NONE) {
        KwaiImageView(context).apply {
            id = R.id.icon_view
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
            this.scaleType = ImageView.ScaleType.CENTER_INSIDE
        }
    }

    private var mExpandView: View? = null
    /**
     * Holds the inflated expand layout; added before the icon in setupViews so the icon draws on
     * top of it.
     */
    private val mChildLayoutContainer: FrameLayout by lazy(LazyThreadSafetyMode.NONE) {
        FrameLayout(context)
    }

    private var mAnimatorSet: AnimatorSet? = null
    private var mExpanded = false

    private var mMinRadius = 0f
    private var mStartRadius = 0f
    private var mBottomOffset = 0f
    private var mMaxRadius = 0f
    private var mTargetX = 0f
    private var mTargetY = 0f
    private var mIconTranslationX = 0f
    private var mIconTranslationY = 0f

    init {
        mBackgroundStartColor = DEFAULT_BACKGROUND_START_COLOR
        mBackgroundEndColor = DEFAULT_BACKGROUND_END_COLOR

        readAttributes(context, attrs)
        setupViews()
        initIcon()
    }

    fun readAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DetailBottomExpandButton)
        mIconRes = typedArray.getResourceId(R.styleable.DetailBottomExpandButton_iconRes, 0)
        mIconSize = typedArray.getDimensionPixelOffset(R.styleable.DetailBottomExpandButton_iconSize, 0)
        mIconPadding = typedArray.getDimensionPixelOffset(R.styleable.DetailBottomExpandButton_iconPadding, 0)
        // -1 is the fallback when no layout attribute is given; inflateExpandView inflates
        // whatever id is stored here.
        mLayoutRes = typedArray.getResourceId(R.styleable.DetailBottomExpandButton_layout, -1)
        mBackgroundStartColor = typedArray.getColor(R.styleable.DetailBottomExpandButton_background_start_color, DEFAULT_BACKGROUND_START_COLOR)
        mBackgroundEndColor = typedArray.getColor(R.styleable.DetailBottomExpandButton_background_end_color, DEFAULT_BACKGROUND_END_COLOR)
        typedArray.recycle()
    }

    /**
     * The order matters: the container goes in first so the icon stays above it. Fixed size and
     * START|BOTTOM gravity apply only when iconSize is positive; otherwise the icon gets default
     * params.
     */
    fun setupViews() {
        addView(mChildLayoutContainer)
        mIconView.setPadding(mIconPadding, mIconPadding, mIconPadding, mIconPadding)
        val lp = FrameLayout.LayoutParams(mIconSize, mIconSize)
        lp.gravity = Gravity.START or Gravity.BOTTOM
        if (mIconSize > 0) {
            addView(mIconView, lp)
        } else {
            addView(mIconView)
        }
    }

    fun initIcon() {
        if (mIconRes != 0) {
            mIconView.hierarchy.setPlaceholderImage(createIconDrawable(mIconRes), ScalingUtils.ScaleType.CENTER_INSIDE)
        }
        // Captures the background set by the XML or the style; applyBackgroundColor later recolors
        // this same drawable in place.
        mOriginalBackground = background
    }


    /**
     * Returns at once after the first inflation. Sizes are only known after a layout pass, so the
     * container and this view are sized to the child, and radii and targets are computed in the
     * callback. Example: child 300x100 and mMinRadius 40 give dx 260, dy 60 and mMaxRadius =
     * sqrt(71200) ≈ 266.8.
     */
    fun inflateExpandView() {
       if (mExpandView != null) return
        val viewLayout = mLayoutRes
        val childView = LayoutInflater.from(context).inflate(viewLayout, null)
        childView.alpha = 0f
        mChildLayoutContainer.addView(childView)
        childView.doOnGlobalLayout {
            mChildLayoutContainer.layoutParams =
                mChildLayoutContainer.layoutParams.apply {
                    width = childView.width
                    height = childView.height
                }
            layoutParams = layoutParams.apply {
                width = childView.width
                height = childView.height
            }
            val dx = childView.width - mMinRadius
            val dy = childView.height - mMinRadius
            mMaxRadius = sqrt(dx * dx + dy * dy)
            // mIconTranslationX works out to just 3dp, because mStartRadius equals mMinRadius.
            // mIconTranslationY is 2*mMinRadius - measuredHeight: an 80px icon in a 120px-high
            // view moves up 40px.
            mTargetX = mMinRadius + DensityUtils.dpToPx(3f)
            mTargetY = mMinRadius
            mIconTranslationX = mTargetX - mStartRadius
            mIconTranslationY = mTargetY - mBottomOffset
        }
        mExpandView = childView
    }

    /**
     * selected=true builds a state drawable tinted from color_222222; false builds a plain state
     * drawable. Both have selected set to false.
     */
    fun createIconDrawable(id: Int, selected: Boolean = true): Drawable {
        return if (selected) {
            DrawableBuilder.stateDrawableWithBaseColor(id, R.color.color_222222).withSelected(
                false
            ).build()
        } else {
            DrawableBuilder.stateDrawable(id).withSelected(false).build()
        }
    }

    fun setIcon(id: Int, selected: Boolean = true) {
        mIconView.setImageDrawable(createIconDrawable(id, selected))
    }

    /**
     * Switches widths back to WRAP_CONTENT so the child can remeasure, then pins the container and
     * this view to the child's new width once it has been laid out.
     */
    fun reset() {
        mExpandView?.let {
            it.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            mChildLayoutContainer.layoutParams.width =
                ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            it.doOnGlobalLayout {
                mChildLayoutContainer.layoutParams.width = it.width
                layoutParams.width = it.width
            }
        }
    }

    /**
     * Any running set is cancelled first, so repeated calls never stack animations.
     */
    fun startAnimation() {
        cancelAnimation()
        mAnimatorSet = AnimatorSet().apply {
            val valueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener { valueAnimator ->
                    val f = valueAnimator?.animatedValue as Float?
                    f?.let { setProgress(it) }
                }
            }
            val colorAnimator = ValueAnimator.ofObject(
                ArgbEvaluator(), mBackgroundStartColor, mBackgroundEndColor
            ).apply {
                addUpdateListener { valueAnimator ->
                    val value = valueAnimator?.animatedValue as Int?
                    value?.let { applyBackgroundColor(it) }
                }
                // The set's duration of 200 is applied to every child, but this delay is kept. The
                // color therefore starts changing 2000ms after the rest begins and finishes 200ms
                // later.
                startDelay = 2000
            }
            val children = ArrayList<Animator>()
            children.add(valueAnimator)
            children.add(ObjectAnimator.ofFloat(
                mExpandView, View.ALPHA, 0f, 1f
            ))
            children.add(ObjectAnimator.ofFloat(
                mIconView, View.TRANSLATION_X, 0f, mIconTranslationX
            ))
            children.add(ObjectAnimator.ofFloat(
                mIconView, View.TRANSLATION_Y, 0f, mIconTranslationY
            ))

            children.add(colorAnimator)
            playTogether(children)
            duration = 200
            start()
        }
    }


    /**
     * Does nothing when the view had no background at init. A GradientDrawable or ColorDrawable is
     * recolored in place; any other drawable is replaced through setBackgroundColor.
     */
    fun applyBackgroundColor(color: Int) {
        mOriginalBackground?.let { drawable ->
            when (drawable) {
                is GradientDrawable -> {
                    drawable.setColor(color)
                }
                is ColorDrawable -> {
                    drawable.color = color
                }
                else -> {
                    setBackgroundColor(color)
                }
            }
        }
    }

    override fun clearAnimation() {
        super.clearAnimation()
        cancelAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnimation()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Runs only while mMinRadius is not positive, so the seed happens once per instance; with
        // iconSize 0 it stays 0 and is recomputed on every measure. mBottomOffset is the distance
        // from the top to the icon's center.
        if (mMinRadius <= 0) {
            mMinRadius = mIconSize / 2f
            mStartRadius = mMinRadius
            mBottomOffset = measuredHeight - mMinRadius

            setMinRadius(mMinRadius)
            setProgress(0f)
        }
    }

    /**
     * cancel leaves the children at their current values; callers such as hide reset the views
     * afterwards.
     */
    fun cancelAnimation(): Unit {
        mAnimatorSet?.apply {
            cancel()
            removeAllListeners()
            mAnimatorSet = null
        }
    }

    fun expand(): Unit {
        // Only show sets mExpanded, so direct calls do nothing while the button is collapsed.
        if (!mExpanded) return
        //在有数值的情况下才能做动画
        if (mMaxRadius <= 0) {
            inflateExpandView()
            //等待布局完成、数值计算好之后再展开
            mChildLayoutContainer.doOnGlobalLayout {
                // Re-checked because hide or collapse may run between the request and the layout
                // pass.
                if (!mExpanded) return@doOnGlobalLayout
                expand()
            }
            return
        }
        // Icon, child alpha, background and progress are all reset to their start values so the
        // animation always runs from the collapsed look.
        mIconView.translationX = 0f
        mIconView.translationY = 0f
        mChildLayoutContainer.visibility = View.VISIBLE
        mExpandView?.apply { alpha = 0f; visibility = View.VISIBLE }
        applyBackgroundColor(mBackgroundStartColor)
        setProgress(0f)
        startAnimation()
    }

    fun setExpendBackgroundColor(color: Int) {
        mBackgroundEndColor = color
    }

    /**
     * The listener goes to the two children rather than to this view, so only taps on the icon or
     * the expand layout fire it.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        mIconView.setOnClickListener(l)
        mChildLayoutContainer.setOnClickListener(l)
    }

    override fun setVisibility(visibility: Int) {
        // Any real change, including becoming visible, runs hide, so the button always reappears
        // collapsed.
        if (visibility == getVisibility()) return
        super.setVisibility(visibility)
        hide()
    }

    fun hide() {
        mExpanded = false
        cancelAnimation()
        // INVISIBLE rather than GONE keeps the container in layout, so the sizes computed after
        // inflation stay valid.
        mChildLayoutContainer.visibility = View.INVISIBLE
        mExpandView?.apply { alpha = 0f }
        mIconView.translationX = 0f
        mIconView.translationY = 0f
        applyBackgroundColor(mBackgroundStartColor)
        setProgress(0f)
    }

    /**
     * Ignored when already expanded. Otherwise it marks the button expanded before expand, which
     * requires the flag.
     */
    fun show(): Unit {
        if (mExpanded) return
        mExpanded = true
        expand()
    }

    fun collapse(): Unit {
        if (!mExpanded) return
        mExpanded = false
        hide()
    }

    fun isExpanded(): Boolean {
        return mExpanded
    }

    /**
     * Both defaults are resolved once, when the companion object is first initialized.
     */
    companion object {
        private val DEFAULT_BACKGROUND_START_COLOR = ResourceUtils.getColor2(R.color.color_e5f8f8f8)
        private val DEFAULT_BACKGROUND_END_COLOR = ResourceUtils.getColor2(R.color.color_d8ff00)
    }
}
