/*
 * Renders the title and body text items of the picture detail list as styled, partly clickable
 * text. onBind picks the ArticleTitle or ArticleText branch and sets the base size, color and
 * alignment. buildText then joins the spans and lays color, relative size, bold, underline and
 * click spans over each style's range. A tap on a linked range goes through openLink to the
 * injected ShareIntentFactory.
 */
package pic.detail.item

import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.common.ui.DensityUtils
import app.detail.picadapter.PicDetailLoggerHolder
import app.feed.article.ArticleText
import app.feed.article.ArticleTextStyle
import app.feed.article.ArticleTitle
import app.share.intent2.ShareIntentFactory
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import com.dalrario.kwik.detail.R
import com.xyz.library.inject.module.ModuleManager
import java.util.Locale

class TextPresenter : ItemPresenter<Any>() {

    private lateinit var mTextView: AppCompatTextView

    override fun onViewAttached() {
        super.onViewAttached()
        mTextView = getView<View>().findViewById<AppCompatTextView>(R.id.pic_detail_text)!!
    }

    /**
     * The comparison ignores case under an English locale, so "Right" gives Gravity.RIGHT. Null,
     * "center" or any other value falls back to Gravity.CENTER.
     */
    private fun parseGravity(text: ArticleText): Int {
        return when (text.textAlign?.lowercase(Locale.ENGLISH)) {
            "left" -> Gravity.LEFT
            "right" -> Gravity.RIGHT
            else -> Gravity.CENTER
        }
    }

    /**
     * Span texts are joined in order, and each style's startIndex indexes into the joined
     * string. Spans "ab" and "cde" give "abcde", and a style at 2 with length 3 covers "cde".
     */
    private fun buildText(text: ArticleText): SpannableString {
        val styles = mutableListOf<ArticleTextStyle>()
        val retText = StringBuilder()
        // baseSize is the divisor for every size span. When commonStyle or its fontSize is
        // missing, it falls back to 13sp in pixels.
        val baseSize = text.commonStyle?.fontSize ?: DensityUtils.spToPx(13f)

        // A null spans list yields an empty string. Spans without a style add their text but no
        // styling.
        text.spans.orEmpty().forEach {
            retText.append(it.text)
            it.style?.let { style -> styles.add(style) }
        }
        val spannableString = SpannableString(retText.toString())
        styles.forEach {
            // A zero-length style is skipped before it can add spans or turn on clicking for the
            // view.
            if (it.length == 0) {
                return@forEach
            }
            // Any non-blank type marks the range as a link. LinkMovementMethod is what routes
            // touches on the text view to ClickableSpan.onClick.
            if (!it.type.isNullOrBlank()) {
                mTextView.isClickable = true
                mTextView.movementMethod = LinkMovementMethod.getInstance()
                // Each span kind is set inside its own runCatching. A range past the end of the
                // text, or a color that Color.parseColor rejects, drops only that one span, and
                // the other spans for the same style still apply.
                runCatching {
                    spannableString.setSpan(createClickSpan(it), it.startIndex, it.startIndex + it.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }

            runCatching {
                val textColor = it.textColor
                spannableString.setSpan(createColorSpan(Color.parseColor(textColor)), it.startIndex, it.startIndex + it.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            runCatching {
                // A style without fontSize uses 13sp in pixels. With baseSize 26 and fontSize 39,
                // the range draws at 1.5 times the view's text size.
                spannableString.setSpan(createSizeSpan(baseSize, it.fontSize ?: DensityUtils.spToPx(13f)), it.startIndex, it.startIndex + it.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            // A missing fontWeight or decoration becomes an empty string, which matches neither
            // "bold" nor "underline", so no span is added.
            val span = createBoldSpan(it.fontWeight ?: "")
            if (span != null) {
                runCatching {
                    spannableString.setSpan(span, it.startIndex, it.startIndex + it.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }

            val underline = createUnderlineSpan(it.decoration ?: "")
            if (underline != null) {
                runCatching {
                    spannableString.setSpan(underline, it.startIndex, it.startIndex + it.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }

        return spannableString
    }

    // 可点击
    private fun createClickSpan(style: ArticleTextStyle): ClickableSpan {
        // The span keeps the style, so openLink reads its uri only when the range is tapped.
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                openLink(style)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false //去除超链接的下划线
                ds.color = ds.linkColor    //设置超链接文字颜色
                ds.isFakeBoldText = false  //这里设置为fasle 表示不加粗文字
            }
        }
    }

    //颜色
    private fun createColorSpan(color: Int): ForegroundColorSpan {
        return ForegroundColorSpan(color)
    }

    //字号
    private fun createSizeSpan(baseSize: Int, size: Int): RelativeSizeSpan {
        return RelativeSizeSpan(size / baseSize.toFloat())
    }

    //字体 加粗
    private fun createBoldSpan(bold: String): StyleSpan? {
        return if ("bold" == bold)
            StyleSpan(Typeface.BOLD)
        else
            null
    }

    //下划线
    private fun createUnderlineSpan(underline: String): UnderlineSpan? {
        return if ("underline" == underline)
            UnderlineSpan()
        else
            null
    }

    override fun onBind(model: Any, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)

        // An ArticleTitle is styled from its title field, and an ArticleText from itself. A model
        // of any other type leaves the view as it was.
        if (model is ArticleTitle) {
            // The view size is commonStyle.fontSize in sp, or 13sp when it is absent. textColor is
            // applied only when present, so a rebind without it keeps the color from the previous
            // bind.
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.title.commonStyle?.fontSize?.toFloat() ?: 13f)
            model.title.commonStyle?.textColor?.let { mTextView.setTextColor(Color.parseColor(it)) }
            mTextView.setText(buildText(model.title), TextView.BufferType.SPANNABLE)
            mTextView.gravity = parseGravity(model.title)
            // The first bind logs holder.position2 + 1 and clears enabled, so rebinds do not log
            // again. The context must be a PicDetailLoggerHolder.
            if (model.enabled) {
                val holder = callerContext as PicDetailLoggerHolder
                holder.logger.setPosition(holder.position2 + 1)
                model.enabled = false
            }
        }else if (model is ArticleText) {
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.commonStyle?.fontSize?.toFloat() ?: 13f)
            model.commonStyle?.textColor?.let { mTextView.setTextColor(Color.parseColor(it)) }
            mTextView.setText(buildText(model), TextView.BufferType.SPANNABLE)
            mTextView.gravity = parseGravity(model)
            if (model.enabled) {
                val holder = callerContext as PicDetailLoggerHolder
                holder.logger.setPosition(holder.position2 + 1)
                model.enabled = false
            }
        }
    }

    /**
     * A null or empty uri does nothing, and a null intent from the factory starts nothing.
     */
    private fun openLink(style: ArticleTextStyle) {
        val uri = style.uri
        if (!uri.isNullOrEmpty()) {
            val intent = ModuleManager.getModule(ShareIntentFactory::class.java).createVideoIntent(viewContext, Uri.parse(uri), true)
            intent?.let {
                viewContext.startActivity(it)
            }
        }
    }
}
