/*
 * Shows download progress only on the list item whose font is selected on the text sticker state.
 * The first bind adds a FileDownloader listener keyed by the bound font's URI, and onDestroy
 * removes it. Progress shows an arc bar, cancel hides it, and success refreshes the row and
 * reapplies the font to the state with a FontEvent.
 */
package app.sticker.panel

import android.view.View
import android.widget.ProgressBar
import app.main.module.design.drawable2.shape.ArcProgressDrawable
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.rx.FileDownloader
import app.text.typeface.FontUris
import com.dalrario.kwik.sticker.R
import com.dalrario.kwik.sticker.text.model.TextFont
import sticker.edit.state.StickerStateHolder
import sticker.event.FontEvent
import sticker.text.state.TextStickerState

class TextFontLoadingPresenter : ItemPresenter<TextFont>() {

    private lateinit var loadingView: ProgressBar

    private val loadingListener: FileDownloader.DownloadListener = object : FileDownloader.DownloadListener {

        // The key is read from the current model, so after a rebind the listener follows the new
        // font; it is null when nothing is bound.
        override fun getKey(): String? {
            return model?.mUri
        }

        override fun onProgress(progress: Float) {
            if (isSameFont()) {
                loadingView.visibility = View.VISIBLE
                // Progress is a fraction of max: with max 100, a progress of 0.42 sets 42, and the
                // cast truncates.
                loadingView.progress = (loadingView.max * progress).toInt()
            }
        }

        override fun onCancel() {
            if (isSameFont()) {
                loadingView.visibility = View.GONE
            }
        }

        override fun onSuccess() {
            if (isSameFont()) {
                // Refreshing the row calls onBind again, which hides the bar now that the file is
                // available.
                context3?.recyclerView?.adapter?.notifyItemChanged(position)
                val font = model
                val textState = getExtra2<Any?>(0) as TextStickerState?
                val editContext = getExtra2<Any?>(1) as StickerStateHolder?
                if (font != null) {
                    // The font is posted again after download so that other listeners on the store
                    // react to the finished font.
                    textState?.font = font
                    editContext?.store?.post(FontEvent(font))
                }
            }
        }
    }

    override fun onViewAttached() {
        super.onViewAttached()
        loadingView = findChildView(R.id.loading) as ProgressBar
    }

    override fun onDestroy() {
        super.onDestroy()
        FileDownloader.getInstance().removeListener(loadingListener)
    }

    fun isSameFont(): Boolean {
        val state = getExtra2<Any?>(0) as TextStickerState?
        return state?.let {
            // With no state the result is false; two null URIs compare equal.
            model?.mUri == state.font?.mUri
        } == true
    }

    override fun onBind(textFont: TextFont, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(textFont, callerContext)
        if (!isModelBound()) {
            FileDownloader.getInstance().addListener(loadingListener)

            loadingView.progressDrawable = ArcProgressDrawable()
        }

        // Items whose font is not selected always keep the bar hidden.
        if (!isSameFont()) {
            loadingView.visibility = View.GONE
            return
        }

        val uri = textFont.mUri
        // If the file is still missing, visibility is left to the download listener.
        if (FontUris.isFontAvailable(uri)) {
            loadingView.visibility = View.GONE
        }
    }
}
