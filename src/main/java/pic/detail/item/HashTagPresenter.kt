/*
 * Renders an article's hashtag group as a row of tappable chips in a FlexLayout, rebuilt from
 * scratch on every bind. Each chip is a new single-line text view with a rounded background and
 * spacing margins. Tapping one asks the injected ShareIntentFactory for an intent to the tag's
 * url, starts it if one comes back, and logs the click.
 */
package pic.detail.item

import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import app.config.DrawableBuilder
import app.common.ui.DensityUtils
import app.detail.picadapter.PicDetailLoggerHolder
import app.feed.article.ArticleHashTagGroup
import app.logging.EventLogger
import app.share.intent2.ShareIntentFactory
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.model.feed.ArticleHashTag
import com.dalrario.widget.FlexLayout
import com.xyz.library.inject.module.ModuleManager
import android.net.Uri

class HashTagPresenter : ItemPresenter<Any>() {

    private lateinit var mFlexLayout: FlexLayout

    override fun onViewAttached() {
        super.onViewAttached()
        mFlexLayout = getView<View>().findViewById<FlexLayout>(R.id.pic_detail_flex)!!
    }

    override fun onBind(model: Any, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        // Clearing first stops chips from an earlier bind of this recycled view from staying next
        // to the new ones.
        mFlexLayout.removeAllViews()
        model as ArticleHashTagGroup
        val hashTags = model.hashTags
        for (hashTag in hashTags) {
            val textView = AppCompatTextView(getView<View>().context)
            textView.background = DrawableBuilder.roundedColor(R.color.color_08222222, DensityUtils.dpToPx(4f)).build()
            // Margins of 8dp at the end and 12dp below space the chips along a line and between
            // wrapped lines.
            val layoutParams = FlexLayout.FlexLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.marginEnd = DensityUtils.dpToPx(8f)
            layoutParams.bottomMargin = DensityUtils.dpToPx(12f)
            textView.layoutParams = layoutParams
            textView.setTextColor(textView.resources.getColor(R.color.color_000000))
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            textView.includeFontPadding = true
            textView.gravity = Gravity.CENTER
            textView.setPadding(DensityUtils.dpToPx(25f),
                    DensityUtils.dpToPx(8f),
                    DensityUtils.dpToPx(25f),
                    DensityUtils.dpToPx(8f))
            // Long names stay on one line and end in an ellipsis, so the chip does not wrap.
            textView.text = hashTag.name
            textView.ellipsize = TextUtils.TruncateAt.END
            textView.isSingleLine = true
            // The lambda captures this iteration's hashTag, so each chip opens its own tag.
            textView.setOnClickListener {
                openTag(hashTag)
            }
            mFlexLayout.addView(textView)
        }

        // enabled makes position logging happen once per model. The first bind reports
        // holder.position2 + 1 (position 0 is reported as 1), and later binds skip it. The context
        // must be a PicDetailLoggerHolder.
        if (model.enabled) {
            val holder = callerContext as PicDetailLoggerHolder
            holder.logger.setPosition(holder.position2 + 1)
            model.enabled = false
        }
    }

    /**
     * A null intent starts nothing, but the click is still logged with the tag name.
     */
    private fun openTag(tag: ArticleHashTag) {
        val intent = ModuleManager.getModule(ShareIntentFactory::class.java).createVideoIntent(viewContext,
                Uri.parse(tag.url), false)

        intent?.let {
            viewContext.startActivity(it)
        }
        EventLogger.logHashtagClick(tag.name)
    }
}
