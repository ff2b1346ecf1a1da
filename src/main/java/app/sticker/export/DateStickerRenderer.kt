/*
 * Renders date stickers, whose view class is chosen by the element's type code, both as on-screen
 * views and as bitmaps. export draws the live view onto a bitmap on the calling thread, scaled by
 * the sticker's scale and framed by the shared padding. It then saves that bitmap on the IO pool
 * and reports the outcome through ExportProgress, returning the target path at once. renderBitmap
 * builds a fresh view off-screen on the main thread and lays it out at the sticker's unscaled
 * size. It hands the bitmap back to the caller, blocking the caller when it is on another thread.
 */
package app.sticker.export

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import app.common.ui.DensityUtils
import app.common.ui.MainHandler
import app.main.core.base.KwaiApp
import app.util2.BitmapUtils
import app.search.model.Holder as ResultHolder
import app.util2.ThreadPools
import com.dalrario.kwik.sticker.icon.widget.DateStickerView0
import com.dalrario.kwik.sticker.icon.widget.DateStickerView1
import com.dalrario.kwik.sticker.widget.StickerLayout
import sticker.model.DateElement as Date
import sticker.model.Sticker
import java.util.concurrent.CountDownLatch
import kotlin.Pair

class DateStickerRenderer : BaseSticker() {
    override fun createView(stickerLayout: StickerLayout, sticker: Sticker<*>): View {
        // The cast throws ClassCastException if any element other than a date element reaches this
        // renderer.
        val element = sticker.element as Date
        return inflateView(element, stickerLayout.context)
    }

    override fun export(
        view: View,
        sticker: Sticker<*>,
        exportResult: StickerLayout.ExportProgress
    ): Pair<String, Boolean> {
        // 1. 处理层叠区域的尺寸
        val padding = padding / sticker.scale
        // 2. 渲染生产Bitmap
        var scaledWidth = (sticker.width * sticker.scale + padding * 2).toInt()
        var scaledHeight = (sticker.height * sticker.scale + padding * 2).toInt()
        var bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
        var canvas = Canvas(bitmap)
        // Translate comes before scale, so the offset is in bitmap pixels and the view is then
        // drawn scaled from that corner.
        canvas.translate(padding, padding)
        canvas.scale(sticker.scale, sticker.scale)
        view.draw(canvas)
        // 3. 后台保存
        val targetFile = getTempFilePath(sticker)
        // Drawing has already finished on the caller's thread; only the file write runs here, so
        // the returned path may not exist yet. Any thrown error is routed to fail() instead of
        // escaping the executor.
        ThreadPools.ioExecutor.execute {
            try {
                BitmapUtils.saveBitmap(bitmap, targetFile, 100)
                exportResult.arrive()
            } catch (t: Throwable) {
                exportResult.fail()
            }
        }
        return targetFile to true
    }

    override fun renderBitmap(sticker: Sticker<*>): Pair<Bitmap, Boolean> {
        // The holder carries the result out of the posted block, and the one-count latch lets the
        // caller wait for it.
        val bitmap = ResultHolder<Pair<Bitmap, Boolean>>()
        val count = CountDownLatch(1)
        // Views are created and drawn on the main thread: inline when already there, otherwise
        // posted while this thread waits in await.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try {
                val view = inflateView(sticker.element as Date, KwaiApp.getAppContext())
                // A freshly inflated view has no size; exact specs and layout give it the
                // sticker's width and height before it is drawn.
                view.measure(
                    View.MeasureSpec.makeMeasureSpec(sticker.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(sticker.height, View.MeasureSpec.EXACTLY),
                )
                view.layout(0, 0, sticker.width, sticker.height)
                // 1. 处理层叠区域的尺寸
                val padding = padding / sticker.scale
                // 2. 渲染生产Bitmap
                var scaledWidth = (sticker.width + padding * 2).toInt()
                var scaledHeight = (sticker.height + padding * 2).toInt()
                var bitmap0 = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
                var canvas = Canvas(bitmap0)
                canvas.translate(padding, padding)
                view.draw(canvas)
                bitmap.value = bitmap0 to false
            } finally {
                // Counting down in finally releases the waiting caller even when building or
                // drawing the view throws.
                count.countDown()
            }
        } else {
            MainHandler.mainHandler.post {
                try {
                    val view = inflateView(sticker.element as Date, KwaiApp.getAppContext())
                    view.measure(
                        View.MeasureSpec.makeMeasureSpec(sticker.width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(sticker.height, View.MeasureSpec.EXACTLY),
                    )
                    view.layout(0, 0, sticker.width, sticker.height)
                    // 1. 处理层叠区域的尺寸
                    val padding = padding / sticker.scale
                    // 2. 渲染生产Bitmap
                    var scaledWidth = (sticker.width + padding * 2).toInt()
                    var scaledHeight = (sticker.height + padding * 2).toInt()
                    var bitmap0 = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
                    var canvas = Canvas(bitmap0)
                    canvas.translate(padding, padding)
                    view.draw(canvas)
                    bitmap.value = bitmap0 to false
                } finally {
                    count.countDown()
                }
            }
        }
        count.await()
        return bitmap.value
    }


    /**
     * Type code 1000 and 1001 select the two date widgets; any other code yields a plain View with
     * no content.
     */
    fun inflateView(element: Date, context: Context): View {
        return when (element.type) {
            1000 -> {
                DateStickerView0(context)
            }
            1001 -> {
                DateStickerView1(context)
            }
            else -> {
                View(context)
            }
        }
    }

    companion object {
        /**
         * Pixel padding converted once from 3 dp; both render paths divide it by the sticker's
         * scale.
         */
        val padding = DensityUtils.dpToPx(3.0F)
    }
}
