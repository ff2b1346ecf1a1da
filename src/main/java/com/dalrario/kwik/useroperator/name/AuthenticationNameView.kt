/*
 * Shows a user's name in a text view with an authentication icon placed just past the end of the
 * text. bind sets the text, which posts a runnable on the text view, and then sets the icon url,
 * which shows or hides the icon and reserves end margin for it. When the runnable runs after
 * layout, adjustIconPosition measures the text and sets the icon's translationX. The centered
 * flag, fixed once from the text view's gravity, picks the layout params, the margin and the
 * offset formula. Detaching sets a flag that makes any later run return early.
 */
package com.dalrario.kwik.useroperator.name

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.common.ui.DensityUtils
import app.user.util.getAuthenticationIcon
import app.user.util.getName
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.model.user.User
import androidx.core.view.MarginLayoutParamsCompat

class AuthenticationNameView : FrameLayout {
    /**
     * Set once in initViews; it chooses the text layout params, the reserved end margin and the
     * icon offset formula.
     */
    private var centered: Boolean = false
    /**
     * True from onDetachedFromWindow until the next onAttachedToWindow.
     */
    private var detached: Boolean = false
    /**
     * Cached by onSizeChanged and 0 before the first size pass; only the centered offset reads it.
     */
    private var width: Int = 0
    lateinit var mTextView: TextView
    private val iconWidth: Int = DensityUtils.dpToPx(12F)
    private val iconMargin: Int = DensityUtils.dpToPx(8F)

    /**
     * Half of the icon plus gap, e.g. (12dp + 8dp) / 2 = 10dp in px, with integer division.
     */
    private val centeredMargin: Int = (iconWidth + iconMargin) / 2

    private val startMargin: Int = iconWidth + iconMargin
    lateinit var mAuthenticationIconView: KwaiImageView

    /**
     * Held in a field so the same instance can be removed before reposting and on detach.
     */
    private val layoutRunnable: Runnable = Runnable { runLayout(this@AuthenticationNameView) }

    companion object {

        @JvmStatic
        fun runLayout(view: AuthenticationNameView) {
            view.adjustIconPosition()
        }
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context, attrs, defStyleAttr)
    }

    /**
     * The end margin keeps the text from running under the icon; a null or empty url hides the
     * icon but keeps its space, since INVISIBLE still takes part in layout.
     */
    private fun setEndIconUrl(url: String?) {
        mAuthenticationIconView.setImageUrl(url)
        if (url.isNullOrEmpty()) {
            mAuthenticationIconView.visibility = INVISIBLE
            val marginLayoutParams = mTextView.layoutParams as MarginLayoutParams
            marginLayoutParams.marginEnd = 0
            mTextView.layoutParams = marginLayoutParams
        } else {
            mAuthenticationIconView.visibility = VISIBLE
            val endMargin = if (this.centered) this.centeredMargin else this.startMargin
            val marginLayoutParams = mTextView.layoutParams as MarginLayoutParams
            marginLayoutParams.marginEnd = endMargin
            mTextView.layoutParams = marginLayoutParams
        }
    }

    /**
     * Posting waits for the text view's next layout with the new text; removing first leaves at
     * most one pending run after repeated binds.
     */
    private fun setName(name: String?) {
        mTextView.text = name.orEmpty()
        mTextView.removeCallbacks(layoutRunnable)
        mTextView.post(layoutRunnable)
    }

    fun bind(user: User) {
        setName(getName(user))
        setEndIconUrl(getAuthenticationIcon(user))
    }

    fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        clipToPadding = false
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)

        // attrs and defStyleAttr go to the inner TextView, so its XML attributes, including
        // gravity, are read there.
        mTextView = TextView(context, attrs, defStyleAttr).apply {
            setPadding(0, 0, 0, 0)
            visibility = View.VISIBLE
            alpha = 1.0F
        }

        // Only exact CENTER or CENTER_HORIZONTAL count; a combination such as
        // CENTER_HORIZONTAL|TOP gives false.
        centered = mTextView.let { it.gravity == Gravity.CENTER || it.gravity == Gravity.CENTER_HORIZONTAL }

        if (centered) {
            mTextView.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        } else {
            mTextView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL)
        }

        // The icon is a square of iconWidth at the frame's start edge, so translationX is measured
        // from that edge.
        mAuthenticationIconView = KwaiImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(iconWidth, iconWidth).also {
                it.gravity = Gravity.CENTER_VERTICAL
            }
        }

        addView(mTextView)
        addView(mAuthenticationIconView)
    }

    fun adjustIconPosition() {
        if (detached) {
            return
        }

        val text = mTextView.text

        // A width of 0 or less means the text view has not been laid out yet.
        if (text.isNullOrEmpty() || mTextView.width <= 0) {
            return
        }
        val layout = mTextView.layout ?: return

        // Stays 0 when the layout has no paint, placing the icon by the margin alone.
        var measureText = 0.0F
        val paint = layout.paint
        if (paint != null) {
            measureText = paint.measureText(layout.text?.toString().orEmpty())
        }
        if (centered) {
            // Centered text: shift the icon from the middle to just past the end of the text
            mAuthenticationIconView.translationX = (width + measureText + paddingStart - 3 * paddingEnd) / 2
            if (mTextView.layoutParams is MarginLayoutParams) {
                val layoutParams = mTextView.layoutParams as MarginLayoutParams
                MarginLayoutParamsCompat.getMarginStart(layoutParams)
            }
            if (mTextView.layoutParams is MarginLayoutParams) {
                val layoutParams2 = mTextView.layoutParams as MarginLayoutParams
                MarginLayoutParamsCompat.getMarginEnd(layoutParams2)
            }
        } else {
            // E.g. text 150px with an 8dp gap of 24px at density 3 gives 174.
            mAuthenticationIconView.translationX = measureText + iconMargin
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        detached = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detached = true
        // Drops a pending layout run so it does not touch a detached view.
        removeCallbacks(layoutRunnable)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        width = w
    }

}
