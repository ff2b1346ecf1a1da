/*
 * For system fonts, shows a sample label drawn in a typeface loaded from the font name and its
 * converted URI. For other fonts, it hides the label, the reverse of what the cover presenter
 * does.
 */
package app.sticker.panel

import android.view.View
import android.widget.TextView
import app.common.ui.ResourceUtils
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.text.typeface.FontUris
import app.text.typeface.TypefaceLoader
import com.dalrario.kwik.sticker.R
import com.dalrario.kwik.sticker.text.model.TextFont

class TextFontNamePresenter : ItemPresenter<TextFont>() {

    private lateinit var fontNameView: TextView

    override fun onViewAttached() {
        super.onViewAttached()
        fontNameView = findChildView(R.id.appearance) as TextView
    }

    override fun onBind(textFont: TextFont, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(textFont, callerContext)

        val uri = textFont.mUri
        if (FontUris.isSystemFont(uri)) {
            fontNameView.visibility = View.VISIBLE
            fontNameView.typeface = TypefaceLoader.loadTypeface(textFont.mFontName, FontUris.toFontUri(uri))
            // The sample text is the app-name string resource, the same for every system font.
            fontNameView.text = ResourceUtils.getString(R.string.kwai_app_name)
        } else {
            fontNameView.visibility = View.GONE
        }
    }
}
