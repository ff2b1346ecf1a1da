/*
 * Draws a rounded white outline behind a font list item and doubles its stroke when the item's
 * font is the one set on the text sticker state. Extra slot 0 holds a TextStickerState, and slot 1
 * holds a StickerStateHolder whose store carries FontEvents. The first bind registers a listener
 * on that store, onDestroy unregisters it, and each FontEvent re-evaluates the selection. A tap
 * sets the font on the state, posts a FontEvent and requests the font file if it is not yet
 * available.
 */
package app.sticker.panel

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import app.common.ui.DensityUtils
import app.config.DrawableBuilder
import app.core.presenter.event.EventListener
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.rx.FileDownloader
import app.text.typeface.FontUris
import app.util2.view.ViewClickHelper
import com.dalrario.kwik.sticker.R
import com.dalrario.kwik.sticker.text.model.TextFont
import io.reactivex.functions.Consumer
import sticker.edit.state.StickerStateHolder
import sticker.event.FontEvent
import sticker.text.state.TextStickerState

class TextFontBackgroundPresenter : ItemPresenter<TextFont>() {

    private lateinit var backgroundView: View

    /**
     * Each FontEvent, including those posted by other items, recomputes this item's flag, so only
     * the item matching the new font stays highlighted.
     */
    private val selectionListener = object : EventListener<FontEvent>() {
        override fun onEvent(e: FontEvent) {
            backgroundView.isSelected = isSameFont()
        }
    }

    override fun onViewAttached() {
        super.onViewAttached()
        backgroundView = findChildView(R.id.font_bg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Registration happens only inside onBind, so unregistering is tied to a model having been
        // bound.
        if (isModelBound()) {
            (getExtra2<Any?>(1) as StickerStateHolder?)?.store?.unregister(selectionListener)
        }
    }

    private fun selectFont() {
        // Tapping the font that is already selected posts no event and starts no download.
        if (isSameFont()) {
            return
        }

        val font = model
        if (font != null) {
            val textState = getExtra2<Any?>(0) as TextStickerState?
            textState?.font = font
            val editContext = getExtra2<Any?>(1) as StickerStateHolder?
            editContext?.store?.post(FontEvent(font))

            // The state and event change before the file exists; a missing font is only requested
            // here, without waiting for it.
            if (!FontUris.isFontAvailable(font.mUri)) {
                FileDownloader.getInstance().download(font.mUri)
            }
        }
    }

    fun isSameFont(): Boolean {
        val state = getExtra2<Any?>(0) as TextStickerState?
        return state?.let {
            // With no state the result is false; TextUtils.equals counts two null URIs as equal.
            TextUtils.equals(model?.mUri, state.font?.mUri)
        } == true
    }

    override fun onBind(textFont: TextFont, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(textFont, callerContext)
        if (!isModelBound()) {
            val normalBg = DrawableBuilder.gradient(Color.TRANSPARENT).apply {
                withCornerRadius(cornerRadius.toFloat())
                withStroke(Color.WHITE, borderWidth)
            }.build()
            val selectedBg = DrawableBuilder.gradient(Color.TRANSPARENT).apply {
                withCornerRadius(cornerRadius.toFloat())
                withStroke(Color.WHITE, borderWidth * 2)
            }.build()
            // The normal drawable has a 1 dp stroke and the selected one a 2 dp stroke, so setting
            // isSelected switches between them.
            val bg = DrawableBuilder.stateDrawable(normalBg, Color.WHITE).apply {
                withSelectedDrawable(selectedBg)
            }.build()

            backgroundView.background = bg

            (getExtra2<Any?>(1) as StickerStateHolder?)?.store?.register(selectionListener)
        }

        backgroundView.isSelected = isSameFont()
        ViewClickHelper.click(rootView, Consumer<Any> {
            selectFont()
        })
    }

    companion object {

        /**
         * Both sizes are converted from dp once, when the class is loaded.
         */
        private val cornerRadius = DensityUtils.dpToPx(16f)

        private val borderWidth = DensityUtils.dpToPx(1f)

    }

}
