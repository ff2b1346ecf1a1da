/*
 * Renders emoji stickers, a text emoji inflated from a shared layout, as views and as bitmaps.
 * createView fills the layout's TextView with the element's string. export draws the live view at
 * the sticker's width and height, with no padding or scaling, then saves it on the IO pool and
 * reports through ExportProgress, returning the path at once. renderBitmap rebuilds the same
 * layout off-screen on the main thread, blocking a background caller until it is drawn. updateView
 * replaces the text with an ImageView showing a snapshot of it, once per view.
 */
package app.sticker.export

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.ui.MainHandler
import app.main.core.base.KwaiApp
import app.util2.BitmapUtils
import app.search.model.Holder as ResultHolder
import app.util2.ThreadPools
import app.util2.ViewUtils
import com.dalrario.kwik.sticker.R
import com.dalrario.kwik.sticker.widget.StickerLayout
import sticker.model.StringValue as Emoji
import sticker.model.Sticker
import java.util.concurrent.CountDownLatch
import kotlin.Pair

public class EmojiStickerRenderer : BaseSticker() {

    override fun createView(stickerLayout: StickerLayout, sticker: Sticker<*>): View {
        // The layout must contain both the emoji TextView and the image ImageView, since the !!
        // lookups here and in updateView throw if either id is absent.
        val view = ViewUtils.inflate<View>(stickerLayout, R.layout.emoji_sticker_layout)
        val element = sticker.element as Emoji
        val emojiView = view.findViewById<TextView>(R.id.emoji)!!
        emojiView.setText(element.string)
        return view
    }

    override fun export(
        view: View,
        sticker: Sticker<*>,
        exportResult: StickerLayout.ExportProgress
    ): Pair<String, Boolean> {
        // The bitmap is drawn at the sticker's own width and height with no scale, unlike the date
        // renderer, which multiplies by sticker.scale.
        var bitmap = Bitmap.createBitmap(sticker.width, sticker.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        var targetFile = getTempFilePath(sticker)
        // Only the write runs in the background; the path is returned before the file exists, and
        // completion or any thrown error reaches the caller through arrive() or fail().
        ThreadPools.ioExecutor.execute {
            try {
                BitmapUtils.saveBitmap(bitmap, targetFile, 100)
                exportResult.arrive()
            } catch (t: Throwable) {
                exportResult.fail()
            }
        }
        return Pair(targetFile, false)
    }

    override fun renderBitmap(sticker: Sticker<*>): Pair<Bitmap, Boolean> {
        val bitmap = ResultHolder<Pair<Bitmap, Boolean>>()
        val count = CountDownLatch(1)
        // Inflating and drawing happen on the main thread: inline when already there, otherwise
        // posted while this thread waits on the latch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try {
                var view = ViewUtils.inflate<View>(KwaiApp.getAppContext(), R.layout.emoji_sticker_layout)
                var element = sticker.element as Emoji
                var emojiView = view.findViewById<TextView>(R.id.emoji)!!
                emojiView.setText(element.string)
                // Exact specs and layout size the detached view to the sticker; without them it
                // would draw at zero size.
                view.measure(
                    View.MeasureSpec.makeMeasureSpec(sticker.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(sticker.height, View.MeasureSpec.EXACTLY),
                )
                view.layout(0, 0, sticker.width, sticker.height)
                var bitmap0 = Bitmap.createBitmap(sticker.width, sticker.height, Bitmap.Config.ARGB_8888)
                var canvas = Canvas(bitmap0)
                view.draw(canvas)
                bitmap.value = Pair(bitmap0, false)
            } finally {
                // Counted down in finally, so the waiting caller is released even if inflation or
                // drawing throws.
                count.countDown()
            }
        } else {
            MainHandler.mainHandler.post {
                try {
                    var view = ViewUtils.inflate<View>(KwaiApp.getAppContext(), R.layout.emoji_sticker_layout)
                    var element = sticker.element as Emoji
                    var emojiView = view.findViewById<TextView>(R.id.emoji)!!
                    emojiView.setText(element.string)
                    view.measure(
                        View.MeasureSpec.makeMeasureSpec(sticker.width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(sticker.height, View.MeasureSpec.EXACTLY),
                    )
                    view.layout(0, 0, sticker.width, sticker.height)
                    var bitmap0 = Bitmap.createBitmap(sticker.width, sticker.height, Bitmap.Config.ARGB_8888)
                    var canvas = Canvas(bitmap0)
                    view.draw(canvas)
                    bitmap.value = Pair(bitmap0, false)
                } finally {
                    count.countDown()
                }
            }
        }

        count.await()
        return bitmap.value
    }

    override fun updateView(stickerLayout: StickerLayout, view: View, sticker: Sticker<*>) {
        var emoji = view.findViewById<TextView>(R.id.emoji)!!
        var image = view.findViewById<ImageView>(R.id.image)!!
        // The INVISIBLE check makes the swap happen once: afterwards the image is VISIBLE and
        // later calls do nothing.
        if (image.visibility == View.INVISIBLE) {
            emoji.visibility = View.INVISIBLE
            image.visibility = View.VISIBLE
            // The snapshot is taken at the emoji's current laid-out size; a zero width or height
            // makes createBitmap throw, so the view must already have been laid out.
            var bitmap = Bitmap.createBitmap(emoji.width, emoji.height, Bitmap.Config.ARGB_8888)
            emoji.draw(Canvas(bitmap))
            image.setImageBitmap(bitmap)
            // The image takes the emoji's exact size, so the snapshot shows at 1:1 in place of the
            // hidden text.
            var layoutParams = image.layoutParams
            layoutParams.width = emoji.width
            layoutParams.height = emoji.height
        }
    }
}
