package app.draft.io

import android.graphics.Bitmap
import app.draft.model.DraftProject
import com.google.protobuf.nano.MessageNano
import com.kwai.video.editorsdk2.BitmapFilterRendererWesteros
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory
import com.facebook.imagepipeline.request.BasePostprocessor

/**
 * Crops bitmaps to the project's crop rect, renders the project's filters on them
 * and, if a cache is set, stores a copy of the result under the given path.
 */
class CropBitmapFilter : BasePostprocessor() {

    private val renderer = BitmapFilterRendererWesteros()

    private var cropParams: DraftProject? = null

    private var bitmapCache: HashMap<String, Bitmap>? = null

    private var cacheKey: String = ""

    /**
     * Call before each use; both process steps read these fields, and every result is cached under the same
     * path, replacing the previous entry.
     */
    fun setup(path: String, cropParams: DraftProject?, bitmapCache: HashMap<String, Bitmap>?) {
        this.cacheKey = path
        this.cropParams = cropParams
        this.bitmapCache = bitmapCache
    }

    override fun process(sourceBitmap: Bitmap, bitmapFactory: PlatformBitmapFactory): CloseableReference<Bitmap>? {

        // Without crop info the source goes to the base implementation, skipping the crop here.
        val cropInfo = cropParams?.videoCropInfo ?: return super.process(sourceBitmap, bitmapFactory)

        // The crop rect is relative to the bitmap size
        val cropWidth = (cropInfo.width() * sourceBitmap.width).toInt()
        val cropHeight = (cropInfo.height() * sourceBitmap.height).toInt()
        // For example, left 0.25 and width 0.5 on a 1080 px wide bitmap give cropX 270 and
        // cropWidth 540.
        val cropX = (cropInfo.left * sourceBitmap.width).toInt()
        val cropY = (cropInfo.top * sourceBitmap.height).toInt()
        val bitmapRef = bitmapFactory.createBitmap(
            sourceBitmap,
            cropX,
            cropY,
            cropWidth,
            cropHeight
        )
        // Filters and caching run on the cropped bitmap, not the source.
        try {
            process(bitmapRef.get())
            return CloseableReference.cloneOrNull(bitmapRef)
        } finally {
            CloseableReference.closeSafely(bitmapRef)
        }

    }

    fun release() {
        renderer.release()
    }

    override fun process(bitmap: Bitmap) {
        super.process(bitmap)

        // The project is serialized and parsed back, so whatever the renderer does to it stays off
        // the caller's instance.
        cropParams?.editorSdkProject?.let {

            // Render with a copy of the project
            val project = MessageNano.mergeFrom(
                EditorSdk2.VideoEditorProject(),
                MessageNano.toByteArray(it)
            )
            renderer.filterBitmap(
                bitmap, project
            )
        }

        // A mutable copy is stored, so later changes to bitmap do not reach the cached entry.
        bitmapCache
            ?.put(cacheKey, bitmap.copy(bitmap.config!!, true))
    }
}
