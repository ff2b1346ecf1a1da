/*
 * Shows cover frames in the preview ImageView: each BitmapEvent posted on the context's listeners
 * replaces the displayed bitmap. The listener is registered only when modelBound is false at bind
 * time, and the view is looked up lazily on first use.
 */
package cover.presenter

import android.widget.ImageView
import com.dalrario.kwik.publish.R
import cover.event.BitmapEvent
import app.cover.context.CoverContext
import app.cover.layout.CoverLayoutInfo
import eventbus.NoCrashEventListener

class CoverPreviewPresenter : CoverBasePresenter() {
    private val previewView by lazyViewById<ImageView>(R.id.preview_view)

    override fun onModelBound(model: CoverLayoutInfo, callerContext: CoverContext) {
        super.onModelBound(model, callerContext)
        if (!modelBound) {
            callerContext.listeners.register(object : NoCrashEventListener<BitmapEvent>() {
                override fun onEvent(event: BitmapEvent) {
                    previewView.setImageBitmap(event.bitmap)
                }
            })
        }
    }
}
