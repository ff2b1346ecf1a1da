/*
 * Shows image stickers through Fresco and exports them by pointing at the sticker's existing file
 * rather than drawing anything. bindView loads the local file when one exists, otherwise the
 * element's URI. Its controller listener resizes the view to the decoded image and, once per
 * element, sets the sticker's initial scale; it also sets extraScale on each resize. export only
 * checks that the file is on disk and reports arrive or fail, while renderBitmap decodes that same
 * file.
 */
package app.sticker.export

import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.net.Uri
import android.view.View
import app.util2.BitmapUtils
import app.util2.ViewUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.sticker.R
import com.dalrario.kwik.sticker.widget.StickerLayout
import sticker.model.ImageElement as Image
import sticker.model.Sticker
import java.io.File
import kotlin.Pair
import kotlin.math.min

public class ImageStickerRenderer : BaseSticker() {
    override fun createView(stickerLayout: StickerLayout, sticker: Sticker<*>): View {
        val view = ViewUtils.inflate<View>(stickerLayout, R.layout.image_sticker_layout)
        bindView(view, sticker)
        return view
    }

    override fun export(
        view: View,
        sticker: Sticker<*>,
        exportResult: StickerLayout.ExportProgress
    ): Pair<String, Boolean> {
        // No bitmap is produced: the stored file path is the export result, and the callback fires
        // synchronously before the method returns.
        var filepath = sticker.file ?: ""
        if (File(filepath).exists()) {
            exportResult.arrive()
        } else {
            exportResult.fail()
        }
        return filepath to false
    }

    override fun bindView(view: View, sticker: Sticker<*>) {
        val element = sticker.element as Image
        val imageView = view.findViewById<com.dalrario.kwik.image.KwaiImageView>(R.id.image)!!
        var uri = Uri.parse(element.uri)
        // A local file, when set and present on disk, takes priority over the element's URI.
        if (!sticker.file.isNullOrEmpty()) {
            val file = File(sticker.file)
            if (file.exists()) {
                uri = Uri.fromFile(file)
            }
        }
        imageView.setController(buildController(uri, imageView, sticker))
        val layoutParams = view.layoutParams
        // Only StickerLayout's own params carry a sticker reference; other params are left
        // untouched.
        if (layoutParams is StickerLayout.StickerLayoutParams) {
            layoutParams.sticker = sticker
        }
    }

    override fun renderBitmap(sticker: Sticker<*>): Pair<Bitmap, Boolean> {
        // Decodes the file directly on the calling thread, with no view or main-thread work.
        return BitmapUtils.decodeFile(File(sticker.file)) to false
    }

    fun buildController(
        uri: Uri, view: KwaiImageView, sticker: Sticker<*>
    ): DraweeController {
        return Fresco.newDraweeControllerBuilder().apply {
            this.setImageRequest(ImageRequest.fromUri(uri))
            // Passing the view's current controller lets Fresco reuse it when the view is bound
            // again.
            this.setOldController(view.controller)
            this.setAutoPlayAnimations(true)
            this.setControllerListener(object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    super.onFinalImageSet(id, imageInfo, animatable)
                    if (imageInfo == null) {
                        return
                    }
                    val layoutParams = view.getLayoutParams()
                    // Runs only when the view's size differs from the decoded image, so a callback
                    // at an unchanged size skips the scale work.
                    if (layoutParams.width != imageInfo.width ||
                        layoutParams.height != imageInfo.height) {
                        layoutParams.width = imageInfo.width
                        layoutParams.height = imageInfo.height
                        view.requestLayout()
                        // 尝试初始化图片的大小
                        var element = sticker.element as Image
                        if (null != sticker.file) {
                            val originSize = BitmapUtils.getImageSize(sticker.file)
                            // extraScale is the displayed width over the first entry of the file's
                            // size, e.g. 540 / 1080 = 0.5; a non-positive entry falls back to
                            // dividing by 1.
                            val baseOn = if (originSize.get(0) > 0) {
                                originSize.get(0).toFloat()
                            } else {
                                1.0F
                            }
                            element.extraScale = imageInfo.width / baseOn
                        }
                        // extraScale is updated on every resize, but scaleResolved lets the
                        // initial sticker.scale be set only once per element.
                        if (element.scaleResolved) return
                        if (element.initialPresentSize > 0) {
                            // Fits the longer side to initialPresentSize: for 300 and a 600x400
                            // image, min(300/600, 300/400) = min(0.5, 0.75) = 0.5.
                            sticker.scale = min(
                                element.initialPresentSize / (imageInfo.width),
                                element.initialPresentSize / (imageInfo.height)
                            )
                        }
                        element.scaleResolved = true
                    }
                }
            })
        }.build()
    }
}
