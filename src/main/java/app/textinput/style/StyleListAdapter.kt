/*
 * Lists subtitle style presets from StickerPresets, optionally without text-effect styles. Each
 * StyleViewHolder shows its preset's drawable as a cover. A click applies the style to the
 * editor's text and posts a StyleEvent, and every registered holder animates its cover to 1 for
 * the matching preset or 0.75 otherwise. Unlike ColorListAdapter, the editor and state holder come
 * from extra slots 0 and 1 rather than constructor arguments, so the binder must supply them in
 * that order.
 */
package app.textinput.style

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.core.presenter.event.EventListener
import app.list.adapter.BaseItemAdapter
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.sticker.editor.filter.StickerPresets
import app.sticker.editor.filter.setStyle
import app.util2.ViewUtils
import com.dalrario.kwik.sticker.R
import sticker.edit.state.StickerStateHolder
import sticker.event.StyleEvent
import sticker.model.SubtitleConfig
import sticker.text.state.TextStickerState

class StyleListAdapter(useBasicTextStyle: Boolean) : BaseItemAdapter<SubtitleConfig>() {

    /**
     * The list keeps the iteration order of the presets map's values.
     */
    init {
        // Text-effect styles are left out when only basic styles are wanted
        items = StickerPresets.stickers.values
            .filter { !useBasicTextStyle || !it.text.startsWith("#text_effect") }
    }

    override fun createPresenter(viewType: Int): ItemPresenter<SubtitleConfig> {
        return StyleViewHolder()
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        return ViewUtils.inflate(parent, R.layout.video_edit_text_input_style_item)
    }

    /**
     * If the editor or its text is null the style is not applied, but the StyleEvent is still
     * posted, so the selection animation runs anyway.
     */
    internal class StyleClickListener(private val textState: TextStickerState?,
                                      private val style: SubtitleConfig,
                                      private val holder: StickerStateHolder?) : View.OnClickListener {
        override fun onClick(v: View?) {
            val editor = textState
            if (editor != null) {
                val text = editor.text
                if (text != null) {
                    text.setStyle(style)
                }
            }

            holder?.store?.post(StyleEvent(style))
        }
    }

    inner class StyleViewHolder : ItemPresenter<SubtitleConfig>() {

        private lateinit var coverView: ImageView

        override fun onViewAttached() {
            super.onViewAttached()

            coverView = findViewById(R.id.cover)
        }

        override fun onDestroy2() {
            super.onDestroy2()

            if (isModelBound()) {
                // Unregisters from the holder in extra slot 1, the same slot onBind2 registers
                // with.
                val holder: StickerStateHolder? = getExtra2<Any?>(1) as StickerStateHolder?
                if (holder != null) {
                    holder.store?.unregister(styleListener)
                }
            }
        }

        override fun onBind2(model: SubtitleConfig, callerContext: ItemViewHolder.HolderContext) {
            super.onBind2(model, callerContext)

            // Each extra must be null or of the cast type, otherwise these casts throw.
            val editor: TextStickerState? = getExtra2<Any?>(0) as TextStickerState?
            val holder: StickerStateHolder? = getExtra2<Any?>(1) as StickerStateHolder?

            if (!isModelBound() && holder != null) {
                holder.store?.register(styleListener)
            }

            val drawable = model.drawableHolder.drawable
            // A null holder drawable, or a null result from get(), clears the background.
            coverView.background = drawable?.get()

            // The click listener is rebuilt on every bind so that it captures the current model
            // and extras.
            getView2<View>().setOnClickListener(StyleClickListener(editor, model, holder))

            if (editor != null) {
                val text = editor.text
                if (text != null) {
                    // A preset's text serves as its style id; styleListener compares on the same
                    // key. If the editor or its text is null the scale is left as the previous
                    // bind set it.
                    val isSelectedStyle = text.styleId == model.text
                    if (isSelectedStyle) {
                        coverView.scaleX = 1f
                        coverView.scaleY = 1f
                    } else {
                        coverView.scaleX = 0.75f
                        coverView.scaleY = 0.75f
                    }
                }
            }
        }

        private val styleListener = object : EventListener<StyleEvent>() {
            override fun onEvent(e: StyleEvent) {
                val oldScaleX = coverView.scaleX
                val oldScaleY = coverView.scaleX
                // With no model bound the comparison is against null, so the cover shrinks to
                // 0.75.
                if (e.style.text == this@StyleViewHolder.getModel()?.text) {
                    // For example, a cover at 0.75 that matches animates by 0.25 up to 1, and a
                    // non-matching cover at 1 animates by -0.25 down to 0.75.
                    coverView.animate()
                        .scaleXBy(1f - oldScaleX)
                        .scaleYBy(1f - oldScaleY)
                        .setDuration(150)
                        .start()
                } else {
                    coverView.animate()
                        .scaleXBy(0.75f - oldScaleX)
                        .scaleYBy(0.75f - oldScaleY)
                        .setDuration(150)
                        .start()
                }
            }
        }
    }
}
