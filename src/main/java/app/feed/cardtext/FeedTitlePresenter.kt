/*
 * Sets the title text of a feed card from the photo description, after mention markup is stripped
 * to plain text. When the description is empty, the card shows the user's profile name in white
 * skin mode and otherwise hides the title. Ads whose full-span flag is not false go through
 * setEllipsizedText, which waits until the TextView has a layout and then puts the ad sign at the
 * end as a badge-styled suffix.
 */
package app.feed.cardtext

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.TextView
import app.common.ui.DensityUtils
import app.common.ui.MainHandler
import app.common.ui.ResourceUtils
import app.feed.article.isAd
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.media.util.MentionParser
import app.notice.badge.BadgeSpan
import com.dalrario.kwik.homepage.R
import com.dalrario.kwik.init.util.skin.SkinManager
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.mvps.bindView

class FeedTitlePresenter : ItemPresenter<Feed>() {

    private val titleView: TextView by bindView(R.id.title)

    override fun onBind(feed: Feed, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(feed, callerContext)
        val desc = model?.mPhoto?.desc
        val curDesc = MentionParser.extractPlainText(desc)
        if (curDesc.isNullOrEmpty()) {
            if (SkinManager.instance.isWhiteMode) {
                val name = model?.mUser?.profile?.name
                if (!name.isNullOrEmpty()) {
                    titleView.visibility = View.VISIBLE
                    titleView.text = name
                    // Returning here keeps the name visible, because the GONE below would
                    // otherwise hide it.
                    return
                }
            }
            titleView.visibility = View.GONE
        } else {
            setTitleText(curDesc)
        }
    }

    private fun applySuffixStyle(view: TextView, text: String, append: String) {
        val badgeSpan = BadgeSpan(
            ResourceUtils.getColor(R.color.color_45ffffff),
            ResourceUtils.getColor(R.color.color_b2ffffff),
            DensityUtils.spToPx(8.0f).toFloat(),
            DensityUtils.dpToPx(13.0f).toFloat()
        )
        // The badge covers only the last append.length characters, so text must end with append.
        // For example, "Hi...   AD" is 10 characters, and with sign "AD" the span runs from 8 to
        // 10.
        val spanStart = text.length - append.length
        val span = SpannableStringBuilder(text).apply {
            setSpan(badgeSpan, spanStart, text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        view.text = span
    }

    private fun setEllipsizedText(view: TextView, text: String) {
        val sign = model?.mPhoto?.ad?.sign
        if (sign.isNullOrEmpty()) {
            view.text = text
            return
        }
        // The trailing spaces do not survive, because every run of whitespace collapses to one
        // space and trim then strips the end. "a  b" becomes "a b...".
        var curText = "$text..." + "   "
        curText = curText.replace(Regex("\\s+"), " ").trim()
        view.text = curText
        // With zero delay the block runs on a later main-thread turn, after measuring has had a
        // chance to give the view a layout. If the layout is still null, the plain "..." text
        // stays.
        MainHandler.mainHandler.postDelayed(Runnable {
            val layout = view.layout ?: return@Runnable
            val lineCut = view.lineCount - 1
            // If the last line has no ellipsis, the whole text fits, so the sign goes after three
            // spaces on the original text.
            val isDotBehind = layout.getEllipsisCount(lineCut) <= 0
            curText = if (isDotBehind) {
                "$text   $sign"
            } else {
                val lineStart = 0
                val lineEnd = layout.getLineEnd(lineStart)
                val dotWidths = floatArrayOf(0.0f)
                // Shorten the text so that the ellipsis, spacing and sign still fit
                val contentLengthWithDot = view.paint.breakText(
                    curText,
                    lineEnd,
                    curText.length,
                    true,
                    view.measuredWidth.toFloat(),
                    dotWidths
                ) - sign.length - 3 - 3 - 10
                // The cut point is the first line's end plus the number of characters that
                // breakText finds fit in the view width. Room is kept for the sign, the dots and
                // the spacing.
                val textLength = lineEnd + contentLengthWithDot
                // coerceAtMost keeps the substring end inside curText when the measured count
                // overshoots.
                curText.substring(lineStart, textLength.coerceAtMost(curText.length)) + "..." + "   " + sign
            }
            applySuffixStyle(view, curText, sign)
        }, 0)
    }

    private fun setTitleText(titleText: String) {
        titleView.visibility = View.VISIBLE
        // A null mFullSpan counts as full span here, because only an explicit false skips the
        // ellipsizing path.
        if (model.isAd() && model?.mPhoto?.mFullSpan != false) {
            setEllipsizedText(titleView, titleText)
        } else {
            titleView.text = titleText
        }
    }
}
