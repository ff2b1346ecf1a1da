/*
 * Turns a location sticker into views and PNG images. createView inflates the address layout only
 * for element type 2000, and bindView fills in its address text. export draws the live view with
 * the sticker's scale plus padding and writes the file on the I/O pool. renderBitmap builds a
 * fresh, unscaled view on the main thread and makes the caller wait for it.
 */
package app.sticker.export

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.common.ui.DensityUtils
import app.common.ui.MainHandler
import app.tab.AppContext
import app.util2.BitmapUtils
import app.search.model.Holder as ResultHolder
import app.util2.ThreadPools
import app.util2.ViewUtils
import com.dalrario.kwik.sticker.R
import com.dalrario.kwik.sticker.widget.StickerLayout
import sticker.model.LocationElement
import sticker.model.Sticker
import java.util.concurrent.CountDownLatch

class AddressSticker : BaseSticker() {
    /**
     * The element cast throws ClassCastException for stickers whose element is not a
     * LocationElement.
     */
    override fun createView(stickerLayout: StickerLayout, sticker: Sticker<*>): View {
        val addressSticker = sticker.element as LocationElement
        return createView(addressSticker, stickerLayout.context).also {
            bindView(it, sticker)
        }
    }

    // Only type 2000 gets the address layout; other types get an empty view
    fun createView(addressSticker: LocationElement, context: Context) =
            if (addressSticker.type != 2000) {
                View(context)
            } else {
                ViewUtils.inflate<View>(context, R.layout.address_sticker_item)
            }

    override fun export(
            view: View,
            sticker: Sticker<*>,
            exportResult: StickerLayout.ExportProgress
        ): Pair<String, Boolean> {
        // Padding is divided by scale. For example, width 100, scale 2 and PADDING 6 px give
        // padding 3 and a bitmap width of 100*2+6=206, and translating before scaling draws the
        // view from 3 to 203 px.
        val scale = sticker.scale
        val padding = PADDING / scale
        val bitmap = Bitmap.createBitmap(
                (sticker.width * scale + padding * 2).toInt(),
                (sticker.height * scale + padding * 2).toInt(),
                Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        canvas.translate(padding, padding)
        canvas.scale(scale, scale)
        view.draw(canvas)

        // The path is computed once because getTempFilePath depends on the clock, and the same
        // path must be both written and returned.
        val path = getTempFilePath(sticker)
        // The pair returns before the file exists; the outcome reaches the caller only through
        // arrive or fail on exportResult.
        ThreadPools.ioExecutor.execute {
            try {
                BitmapUtils.saveBitmap(bitmap, path, 100)
                exportResult.arrive()
            } catch (t: Throwable) {
                exportResult.fail()
            }
        }
        return Pair(path, true)
    }

    override fun bindView(view: View, sticker: Sticker<*>) {
        super.bindView(view, sticker)

        // Views made for types other than 2000 are plain Views without address_view, so binding
        // stops here for them.
        val addressView = view.findViewById<TextView>(R.id.address_view) ?: return
        val addressSticker = sticker.element as LocationElement
        addressView.text = addressSticker.address
    }

    /**
     * Draws without scaling the canvas, and the false in the result tells renderToFile that the
     * scale is not applied to the file.
     */
    override fun renderBitmap(sticker: Sticker<*>): Pair<Bitmap, Boolean>? {
        val holder = ResultHolder<Pair<Bitmap, Boolean>>()
        val latch = CountDownLatch(1)

        // On the main thread the work runs inline, because posting and then awaiting would block
        // the main thread on a latch that only the posted block can release.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try {
                val view = ViewUtils.inflate<View>(AppContext.getContext(), R.layout.address_sticker_item)
                val addressView = view.findViewById<TextView>(R.id.address_view)!!
                val addressSticker = sticker.element as LocationElement
                addressView.text = addressSticker.address

                view.measure(
                        View.MeasureSpec.makeMeasureSpec(sticker.width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(sticker.height, View.MeasureSpec.EXACTLY)
                )

                view.layout(0, 0, sticker.width, sticker.height)
                val scale = sticker.scale
                val padding = getPadding() / scale
                val bitmap = Bitmap.createBitmap (
                        (sticker.width + padding * 2).toInt(),
                        (sticker.height + padding * 2).toInt(),
                        Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                canvas.translate(padding, padding)
                view.draw(canvas)

                holder.value = Pair(bitmap, false)
            } finally {
                latch.countDown()
            }
        } else {
            MainHandler.mainHandler.post {
                try {
                    val view = ViewUtils.inflate<View>(AppContext.getContext(), R.layout.address_sticker_item)
                    val addressView = view.findViewById<TextView>(R.id.address_view)!!
                    val addressSticker = sticker.element as LocationElement
                    addressView.text = addressSticker.address

                    view.measure(
                            View.MeasureSpec.makeMeasureSpec(sticker.width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(sticker.height, View.MeasureSpec.EXACTLY)
                    )

                    view.layout(0, 0, sticker.width, sticker.height)
                    val scale = sticker.scale
                    val padding = getPadding() / scale
                    val bitmap = Bitmap.createBitmap (
                            (sticker.width + padding * 2).toInt(),
                            (sticker.height + padding * 2).toInt(),
                            Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    canvas.translate(padding, padding)
                    view.draw(canvas)

                    holder.value = Pair(bitmap, false)
                } finally {
                    // finally releases the latch even if inflating or drawing throws, so the
                    // waiting caller is not blocked forever.
                    latch.countDown()
                }
            }
        }

        // Blocks until the main thread counts the latch down; holder.value is read only after
        // that.
        latch.await()
        return holder.value
    }

    companion object {
        /**
         * 3 dp converted to pixels, computed once.
         */
        val PADDING = DensityUtils.dpToPx(3f).toFloat()

        fun getPadding(): Float {
            return PADDING;
        }
    }
}
