/*
 * Supplies defaults for sticker handlers, including a clock-based temp PNG path and time-window
 * visibility. renderToFile saves whatever renderBitmap returns and records the path and the scale
 * flag on the sticker, so a handler that renders only needs to override renderBitmap.
 */
package app.sticker.export

import android.graphics.Bitmap
import android.view.View
import app.core.AppDirs
import app.util2.BitmapUtils
import app.util2.Md5Utils
import com.dalrario.kwik.sticker.widget.StickerLayout
import sticker.model.Sticker
import java.io.File

abstract class BaseSticker : StickerLayout.StickerViewHandler {
    override fun renderBitmap(sticker: Sticker<*>): Pair<Bitmap, Boolean>? = null

    override fun renderToFile(sticker: Sticker<*>) {
        // A null result, as from the default renderBitmap, leaves the sticker untouched; otherwise
        // the save runs on the calling thread.
        val result = renderBitmap(sticker)
        if (result != null) {
            val path = getTempFilePath(sticker)
            BitmapUtils.saveBitmap(result.first, path, 100)
            sticker.file = path
            sticker.isScaleApplyToFile = result.second
        }
    }

    override fun bindView(view: View, sticker: Sticker<*>) {
    }

    /**
     * Runs after the layout places the sticker's view; only handlers whose content depends on the
     * laid-out size act here.
     */
    override fun updateView(binding: StickerLayout, child: View, sticker: Sticker<*>) {
    }

    /**
     * Stickers are valid by default; a handler that can hold incomplete input throws
     * StickerExportException here.
     */
    override fun validate(sticker: Sticker<*>) {
    }

    /**
     * Hashes the sticker id combined with the current time, so calls made at different times give
     * different names.
     */
    open fun getTempFilePath(sticker: Sticker<*>) =
            File(AppDirs.getTempDir(), Md5Utils.stringMd5(sticker.id + System.currentTimeMillis())
                    + ".png").absolutePath

    open fun isExportable(sticker: Sticker<*>): Boolean {
        return true
    }

    open fun isHidden(stickerLayout: StickerLayout, view: View, sticker: Sticker<*>): Boolean {
        val currentTime = stickerLayout.currentTime
        // The view is hidden only outside the start-to-end window, and even then it stays visible
        // while touched or focused unless duration is being edited. For example, start 1000, end
        // 3000, current 4000, a focused view and no duration edit: visible.
        if (sticker.startTime > currentTime || sticker.endTime < currentTime) {
            if (stickerLayout.isEditDuration) {
                return true
            }

            if (stickerLayout.touchingView != view && stickerLayout.focusStickerView != view) {
                return true
            }

            return false
        } else {
            return false
        }
    }

    override fun onRemoved(stickerLayout: StickerLayout, view: View, sticker: Sticker<*>) {
    }
}
