/*
 * Shared handling for text-like stickers whose view is a container holding one subclass layout,
 * found by viewId. bindView trims the container down to that child and inflates layoutId when it
 * is missing. renderBitmap binds a fresh container on the main thread and draws it scaled, and
 * export draws the live view the same way and saves it on the I/O pool. Stickers that
 * SubtitleEffectUtils reports as having an effect skip export and follow extra hiding rules.
 */
package app.sticker.export

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.common.ui.DensityUtils
import app.common.ui.MainHandler
import app.sticker.editor.filter.SubtitleEffectUtils
import app.tab.AppContext
import app.util2.BitmapUtils
import app.search.model.Holder as ResultHolder
import app.util2.ThreadPools
import app.util2.ViewUtils
import com.dalrario.kwik.sticker.R
import com.dalrario.kwik.sticker.widget.StickerLayout
import sticker.model.Sticker
import java.util.concurrent.CountDownLatch

abstract class BaseTextSticker : BaseSticker() {
    /**
     * A child is kept across binds only if its id is viewId; a child without it is removed and
     * inflated again on each bind.
     */
    abstract val layoutId: Int

    abstract val viewId: Int

    override fun bindView(view: View, sticker: Sticker<*>) {
        val viewGroup = view as ViewGroup
        // The cast requires a ViewGroup. The loop walks from last to first so that removing a
        // child does not shift the indices still to be visited.
        for (i in viewGroup.childCount - 1 downTo 0) {
            val child = viewGroup.getChildAt(i)
            if (child.id != this.viewId) {
                viewGroup.removeView(child)
            }
        }

        // Only an empty container, as on the first bind, is inflated into, so later binds reuse
        // the existing child.
        if (viewGroup.childCount == 0) {
            ViewUtils.inflate2<View>(viewGroup, this.layoutId, true)
        }
    }

    override fun createView(stickerLayout: StickerLayout, sticker: Sticker<*>): View {
        val view = ViewUtils.inflate<View>(stickerLayout, R.layout.text_sticker_layout)
        bindView(view, sticker)
        return view
    }

    override fun renderBitmap(
            sticker: Sticker<*>): Pair<Bitmap, Boolean>? {
        val holder = ResultHolder<Pair<Bitmap, Boolean>>()
        val latch = CountDownLatch(1)

        // Runs inline on the main thread. From any other thread it posts to the main handler and
        // blocks on the latch, since awaiting a post from the main thread would never return.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try {
                val view = ViewUtils.inflate<View>(AppContext.getContext(), R.layout.text_sticker_layout)
                // bindView is open, so a subclass override fills the fresh view just as it fills
                // the live one.
                bindView(view, sticker)

                view.measure(
                        View.MeasureSpec.makeMeasureSpec(sticker.width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(sticker.height, View.MeasureSpec.EXACTLY)
                )

                view.layout(0, 0, sticker.width, sticker.height)
                val scale = sticker.scale
                val padding = getPadding() / scale
                val bitmap = Bitmap.createBitmap(
                        (sticker.width * scale + padding * 2).toInt(),
                        (sticker.height * scale + padding * 2).toInt(),
                        Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                canvas.translate(padding, padding)
                // The canvas is scaled here, so the bitmap is width*scale plus padding on each
                // side, and true marks the scale as applied to the file.
                canvas.scale(scale, scale)
                view.draw(canvas)

                holder.value = Pair(bitmap, true)
            } finally {
                latch.countDown()
            }
        } else {
            MainHandler.mainHandler.post {
                try {
                    val view = ViewUtils.inflate<View>(AppContext.getContext(), R.layout.text_sticker_layout)
                    bindView(view, sticker)

                    view.measure(
                            View.MeasureSpec.makeMeasureSpec(sticker.width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(sticker.height, View.MeasureSpec.EXACTLY)
                    )

                    view.layout(0, 0, sticker.width, sticker.height)
                    val scale = sticker.scale
                    val padding = getPadding() / scale
                    val bitmap = Bitmap.createBitmap(
                            (sticker.width * scale + padding * 2).toInt(),
                            (sticker.height * scale + padding * 2).toInt(),
                            Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    canvas.translate(padding, padding)
                    canvas.scale(scale, scale)
                    view.draw(canvas)

                    holder.value = Pair(bitmap, true)
                } finally {
                    // finally releases the latch even if a step throws.
                    latch.countDown()
                }
            }
        }

        latch.await()
        return holder.value
    }

    override fun isHidden(stickerLayout: StickerLayout, view: View, sticker: Sticker<*>): Boolean {
        // For effect stickers: while duration is being edited, the view is hidden when the
        // edit-duration state is 2; otherwise it is hidden unless it is the view being dragged.
        // Other cases fall through to the time-window rules in BaseSticker.
        if (SubtitleEffectUtils.hasEffect(sticker)) {
            if (stickerLayout.isEditDuration) {
                if (stickerLayout.getEditDurationState() == 2) {
                    return true
                }
            } else if (stickerLayout.draggingView != view) {
                return true
            }
        }
        return super.isHidden(stickerLayout, view, sticker)
    }

    override fun export(
            view: View,
            sticker: Sticker<*>,
            exportResult: StickerLayout.ExportProgress): Pair<String, Boolean> {
        // Effect stickers write no file: progress arrives at once, and the empty path comes with
        // false.
        if (SubtitleEffectUtils.hasEffect(sticker)) {
            exportResult.arrive()
            return Pair("", false)
        }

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

        val path = getTempFilePath(sticker)
        // Saving runs on the I/O pool, so the returned path may name a file not yet written;
        // success or failure is reported on exportResult.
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

    companion object {
        val PADDING = DensityUtils.dpToPx(3f).toFloat()

        fun getPadding(): Float {
            return PADDING;
        }
    }
}
