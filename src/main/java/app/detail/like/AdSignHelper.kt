/*
 * Turns an ad sign string into text that draws the sign as a badge after two spaces, and appends
 * it to a caller's builder. Colors, padding and text size are resolved once, on first use of the
 * object, and shared by every span.
 */
package app.detail.like

import android.text.Spannable
import android.text.SpannableStringBuilder
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.notice.badge.BadgeSpan
import com.dalrario.kwik.detail.R

object AdSignHelper {
    val dimColor = ResourceUtils.getColor2(R.color.color_45ffffff)
    val textColor = ResourceUtils.getColor2(R.color.color_b2ffffff)
    val paddingHorizontal = DensityUtils.spToPx(8f).toFloat()
    val textSize = DensityUtils.dpToPx(13f).toFloat()
    fun generateAdSignSpan(sign: String?): SpannableStringBuilder {
        if (sign.isNullOrEmpty()) {
            return SpannableStringBuilder()
        }
        val badgeSpan = BadgeSpan(dimColor,textColor, paddingHorizontal,textSize)
        return SpannableStringBuilder("  ")
            .append(sign)
            .apply { setSpan(badgeSpan, 2, sign.length + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }

    }
    fun appendAdSign(charSequence: SpannableStringBuilder, sign: String?): CharSequence =
        if (sign.isNullOrEmpty()) {
            charSequence
        } else {
            charSequence.append(generateAdSignSpan(sign))
        }
}
