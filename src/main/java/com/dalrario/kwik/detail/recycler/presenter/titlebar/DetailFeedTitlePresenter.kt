/*
 * Sets up a detail item's title view in one of three styles. A description is shown as up to two
 * lines. An elreRix name or a music title is shown as one ellipsized line with a leading icon and
 * a trailing arrow. The view is hidden when there is neither a description nor music. For a
 * description, a callback after layout calls showAdSign, which uses ellipsizeTitle to trim the
 * laid-out text so the ad sign and arrow still fit on the last line. Both methods read the view's
 * layout and paint, so they only give correct results after a layout pass.
 */
package com.dalrario.kwik.detail.recycler.presenter.titlebar

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.MarginLayoutParamsCompat
import app.config.DrawableBuilder
import app.common.ui.DensityUtils
import app.common.ui.ScreenSizes
import app.common.ui.ViewClickUtils
import com.dalrario.kwik.crashreporter.CrashReporter
import app.detail.like.AdSignHelper
import app.detail.like.AttrTextBuilder
import com.dalrario.kwik.detail.DetailFeed
import com.dalrario.kwik.detail.R
import detail.presenter.DetailPresenterBase
import detail.presenter.DetailContext as DetailRecyclerContext
import com.dalrario.kwik.mvps.bindSelfView
import app.widget.ScalableImageSpan

class DetailFeedTitlePresenter : DetailPresenterBase() {
    private val mTitleView by bindSelfView<TextView>()

    companion object {
        // Gap between the leading icon and the text in single-line mode.
        private val markPadding = DensityUtils.dpToPx(3F)
        // Side length of the arrow image span; the width budget counts it twice.
        private val spacerSize = DensityUtils.dpToPx(10f)
    }

    /**
     * NONE means no locking, so these drawables must only be touched from one thread.
     */
    private val mMusicMarkDrawable by lazy(LazyThreadSafetyMode.NONE) {
        DrawableBuilder.tintedIcon(
            R.drawable.ic_music_16,
            R.color.color_ffffff
        )
            .build()
    }

    private val mElreRixMarkDrawable by lazy(LazyThreadSafetyMode.NONE) {
        DrawableBuilder.tintedIcon(
            R.drawable.ic_effects_16,
            R.color.color_ffffff
        ).build()
    }

    private val mMoreDownDrawable by lazy(LazyThreadSafetyMode.NONE) {
        DrawableBuilder.tintedIcon(
            R.drawable.ic_more_down,
            R.color.color_ffffff
        ).build()
    }

    override fun onViewAttached() {
        super.onViewAttached()
        val params = mTitleView.layoutParams as ViewGroup.MarginLayoutParams
        // Caps the width at the screen width less both margins, e.g. 1080 px with 16 px margins
        // gives 1048.
        mTitleView.maxWidth = ScreenSizes.getWidth() - params.marginStart - params.marginEnd
    }

    private fun showAdSign() {
        // The sign may be null and is passed to the helper as it is.
        val adSign = model?.photoAd?.sign
        val adSignStr = AdSignHelper.generateAdSignSpan(adSign)
        val ellipsisStr = ellipsizeTitle(mTitleView, adSignStr)
        val textBuilder = SpannableStringBuilder(ellipsisStr)
            .append(adSignStr)
            .append("   ")
        // The last of the three appended spaces is replaced visually by the arrow image span,
        // which is sized spacerSize square.
        val end = textBuilder.length
        val imageSpan = ScalableImageSpan(mMoreDownDrawable, "")
        imageSpan.setFixedSize(spacerSize, spacerSize)
        textBuilder.setSpan(imageSpan, end - 1, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        mTitleView.text = textBuilder
        mTitleView.requestLayout()
    }

    /**
     * Returns the text unchanged unless its layout fills at least maxLines. Otherwise it keeps
     * every line before the last visible one, plus as much of that line as fits beside the suffix,
     * and ends the result with "…".
     */
    private fun ellipsizeTitle(tv: TextView, adSignSpan: SpannableStringBuilder): CharSequence {
        val spannable = tv.text
        val layout = tv.layout
        if (layout != null && layout.lineCount >= tv.maxLines) {
            val maxLines = tv.maxLines
            var end = spannable.length
            // With exactly maxLines lines the clip runs to the end of the text; with more lines it
            // stops at the end of the last visible line.
            val start = if (layout.lineCount == maxLines) {
                layout.getLineStart(maxLines - 1)
            } else if (layout.lineCount > maxLines) {
                end = layout.getLineEnd(maxLines - 1)
                layout.getLineStart(maxLines - 1)
            } else {
                0
            }.coerceAtLeast(0)
            // A range outside the text is reported to the crash reporter, and the text is returned
            // uncut.
            if (end in start..spannable.length) {
                val clip: CharSequence = spannable.subSequence(start, end)
                // Width left on the last line: screen minus margins, two spacers, the spaces, the
                // ellipsis, the ad sign and padding, e.g. 1080 - 32 - 20 - 200 measured = 828.
                var avail = ScreenSizes.getWidth() - tv.layoutParams.run {
                    if (this is ViewGroup.MarginLayoutParams) {
                        MarginLayoutParamsCompat.getMarginStart(this)
                    } else {
                        0
                    }
                } - tv.layoutParams.run {
                    if (this is ViewGroup.MarginLayoutParams) {
                        MarginLayoutParamsCompat.getMarginEnd(this)
                    } else {
                        0
                    }
                } -
                        spacerSize * 2 -
                        tv.paint.measureText("   ") -
                        tv.paint.measureText("…") -
                        tv.paint.measureText(
                            adSignSpan,
                            0,
                            adSignSpan.length
                        ) - tv.paddingStart - tv.paddingEnd
                // breakText counts how many characters of the clip fit in avail; adding start
                // turns that into an index in the full text, e.g. 40 + 25 = 65.
                var i =
                    tv.paint.breakText(clip.toString(), true, avail, null).coerceAtLeast(0)
                i += start
                // If the cut would reach the end, everything fits, and no ellipsis is added.
                if (i >= spannable.length) {
                    return spannable
                }
                return SpannableStringBuilder(spannable.subSequence(0, i))
                    .append("…")
            } else {
                CrashReporter.postCaughtException(
                    RuntimeException(
                        "calculateFinallyContentText unExpect: $spannable, $start, $end, ${tv.text}"
                    )
                )
                return spannable
            }
        }
        return spannable
    }

    override fun onBind2(model: DetailFeed, callerContext: DetailRecyclerContext) {
        super.onBind2(model, callerContext)

        mTitleView.run {
            val desc = model.desc
            // Hidden only when the description is empty and music is null, even if an elreRix is
            // present.
            if (desc.isNullOrEmpty() && model.music == null) {
                visibility = View.GONE
                // Clearing padding, drawables and text means a reused view keeps nothing from an
                // earlier bind.
                setPadding(0, 0, 0, 0)
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                text = ""
            } else {
                visibility = View.VISIBLE
                val lp = layoutParams
                // The description wins over elreRix, and elreRix wins over music.
                if (!model.desc.isNullOrEmpty()) {
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                    maxLines = 2
                    ellipsize = null
                    setPadding(0, 0, 0, 0)
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    text = model.desc?.let { str ->
                        AttrTextBuilder.createSpannable(
                            str,
                            R.color.color_ffffff
                        )
                    }
                } else if (model.elreRix != null) {
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                    setPadding(markPadding, 0, 0, 0)
                    setCompoundDrawablesWithIntrinsicBounds(
                        mElreRixMarkDrawable,
                        null,
                        mMoreDownDrawable,
                        null
                    )
                    text = model.elreRix?.name
                } else if (model.music != null) {
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                    setPadding(markPadding, 0, 0, 0)
                    setCompoundDrawablesWithIntrinsicBounds(
                        mMusicMarkDrawable,
                        null,
                        mMoreDownDrawable,
                        null
                    )
                    // The music branch shows model.title, not the music object itself.
                    text = model.title
                }
                // Assigning layoutParams back is what applies the changed width.
                layoutParams = lp

                // A snapshot of the text this bind set, which the layout callback compares
                // against.
                val testbefore = text ?: ""
                ViewClickUtils.doOnGlobalLayout(mTitleView) {
                    // Only description titles get the ad sign.
                    if (model?.desc.isNullOrEmpty()) {
                        return@doOnGlobalLayout
                    }

                    // If the text changed after this bind, for example because the sign was
                    // already appended, the callback stops, so the suffix is not added twice.
                    if (testbefore != text) {
                        return@doOnGlobalLayout
                    }
                    showAdSign()
                }
            }
        }
    }
}
