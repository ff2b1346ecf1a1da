/*
 * Shows the first image of a draft project in a Fresco image view, loads it through a
 * CropBitmapFilter postprocessor, then replaces it with a filtered copy of the cached bitmap.
 * onModelBound registers event-bus listeners for crop, filter-clear and sticker events, and each
 * of these leads back to loadImage or to a background re-render. The `ready` flag ties these paths
 * together: a final image from the controller clears it, a filter clear sets it again, and sticker
 * updates redraw only while it is cleared. Re-renders run on one worker thread and are posted back
 * to the view, and onDestroy stops that worker and detaches the loader and the fragment callback.
 */
package app.multipic.presenter

import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.event.EventListener
import picedit.model.CropInfo
import picedit.model.FilterClearedEvent
import picedit.model.StickerUpdatedEvent
import picedit.fragment.params.PicEditParams
import app.draft.io.CropBitmapFilter
import app.draft.model.DraftProject
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.picedit.R
import com.xyz.library.mvps.Presenter
import androidx.fragment.app.FragmentManager
import com.facebook.common.internal.Supplier
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ScaleTypeDrawable
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.ImageInfo
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class PicEditPreviewPresenter : Presenter<DraftProject, PicEditParams>() {

    private val mImageView by lazyViewById<KwaiImageView>(R.id.iv_pic)

    /**
     * The same filter instance is the postprocessor of every request built in loadImage; it is set
     * up in onModelBound before the first load and released in onDestroy.
     */
    private val imageLoader = CropBitmapFilter()

    // Cleared once the final image is set; while cleared, sticker updates redraw the filtered bitmap.
    private var ready = true

    private val fragmentCallback = FragmentStateCallback()
    /**
     * One thread with an unbounded queue means re-render tasks run one at a time in submission
     * order, so a later bitmap is posted after an earlier one.
     */
    private val executor = ThreadPoolExecutor(1, 1, 1L, TimeUnit.MINUTES, LinkedBlockingQueue())

    init {
        executor.allowCoreThreadTimeOut(true)
    }

    override fun onModelBound(model: DraftProject, callerContext: PicEditParams) {
        super.onModelBound(model, callerContext)
        // Only the first path is ever shown, and an empty imagePaths throws here.
        val imagePath = model.imagePaths[0]
        callerContext.editor?.addLifecycleCallback(fragmentCallback)
        // Without an event bus the image still loads once below, but crop, filter and sticker
        // events are ignored.
        val eventBus = callerContext.items
        if (eventBus != null) {
            eventBus.register(object : EventListener<CropInfo>() {
                override fun onEvent(event: CropInfo) {
                    // A crop change reloads without the cached placeholder, so the earlier cached
                    // bitmap is not shown while the new request decodes.
                    loadImage(imagePath, false)
                }
            })
            eventBus.register(object : EventListener<FilterClearedEvent>() {
                override fun onEvent(event: FilterClearedEvent) {
                    // Setting the flag before reloading makes sticker updates that arrive before
                    // the new final image do nothing.
                    ready = true
                    loadImage(imagePath, true)
                }
            })
            eventBus.register(object : EventListener<StickerUpdatedEvent>() {
                override fun onEvent(event: StickerUpdatedEvent) {
                    // The isShutdown check avoids submitting after onDestroy, where execute would
                    // throw RejectedExecutionException under the default rejection policy.
                    if (!ready && !executor.isShutdown) {
                        executor.execute(object : Runnable {
                                override fun run() {
                                    // The copy is built on the worker thread, and only the result
                                    // is handed to the view through post, which keeps
                                    // setImageBitmap on the UI thread.
                                    val bitmap = createFilteredCopy(imagePath)
                                    mImageView.post(object : Runnable {
                                            override fun run() {
                                                mImageView.setImageBitmap(bitmap)
                                            }
                                        })
                                }
                            })
                    }
                }
            })
        }
        // The bitmap map passed here is null when the activity or its cache is absent.
        imageLoader.setup(imagePath, model, callerContext.activity?.picEditCache?.bitmaps)
        loadImage(imagePath, true)
    }

    private fun loadImage(imagePath: String, setDefaultIfNeeded: Boolean) {
        val builder = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(File(imagePath)))
        builder.setPostprocessor(imageLoader)
        val imagePipelineSupplier =
            object : Supplier<DataSource<CloseableReference<CloseableImage>>> {
                override fun get(): DataSource<CloseableReference<CloseableImage>> {
                    return Fresco.getImagePipeline().fetchDecodedImage(
                        builder.build(),
                        null,
                        ImageRequest.RequestLevel.FULL_FETCH
                    )
                }
            }
        Fresco.newDraweeControllerBuilder()
            .setOldController(mImageView.getController())
            .setDataSourceSupplier(imagePipelineSupplier)
            .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(
                    id: String,
                    imageInfo: ImageInfo?,
                    animatable: Animatable?
                ) {
                    super.onFinalImageSet(id, imageInfo, animatable)
                    // After the postprocessed image lands, it is at once replaced by a filtered
                    // copy of the cached bitmap, and from then on sticker events redraw as well.
                    ready = false
                    if (!executor.isShutdown) {
                        executor.execute(object : Runnable {
                                override fun run() {
                                    val bitmap = createFilteredCopy(imagePath)
                                    mImageView.post(object : Runnable {
                                            override fun run() {
                                                mImageView.setImageBitmap(bitmap)
                                            }
                                        })
                                }
                            })
                    }
                }
            })
            .build()
            .also(mImageView::setController)
        // With setDefaultIfNeeded, the cached bitmap is shown fit-centered as the placeholder with
        // no fade; if no usable cached bitmap exists, the placeholder is left unchanged.
        if (setDefaultIfNeeded) {
            getCachedDrawable(imagePath)?.also { it ->
                mImageView.setPlaceHolderImage(ScaleTypeDrawable(it, ScalingUtils.ScaleType.FIT_CENTER))
                mImageView.hierarchy.setFadeDuration(0)
            }
        } else {
            mImageView.setPlaceHolderImage(null)
        }
    }

    private fun getCachedDrawable(imagePath: String): BitmapDrawable? {
        val bitmap = callerContext.activity?.picEditCache?.bitmaps?.get(imagePath)
        // A recycled bitmap cannot be drawn, so it is treated like a missing entry.
        return if (bitmap != null && !bitmap.isRecycled) BitmapDrawable(bitmap) else null
    }

    // Copies the cached bitmap of the image and runs the current filter renderer over the copy.
    private fun createFilteredCopy(imagePath: String): Bitmap? {
        val cache = callerContext.activity?.picEditCache ?: return null
        val bitmap = cache.bitmaps[imagePath] ?: return null
        // The copy is mutable, so the renderer can draw into it while the cached original stays
        // unchanged.
        val copy = bitmap.copy(bitmap.config!!, true)
        // With no effect or renderer set, the copy is returned unfiltered.
        callerContext.effect?.renderer?.filterBitmap(copy, null, null, null)
        return copy
    }

    override fun onDestroy() {
        super.onDestroy()
        // Shutting down before the bound check stops the worker even when no model was bound;
        // shutdownNow interrupts a running re-render and drops queued ones.
        executor.shutdownNow()
        // The steps below use callerContext and the loader set up in onModelBound, so they are
        // skipped when no model was bound.
        if (!isModelBound()) {
            return
        }
        imageLoader.release()
        callerContext.editor?.removeLifecycleCallback(fragmentCallback)
    }

    private inner class FragmentStateCallback : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentSaveInstanceState(fm: FragmentManager, f: Fragment, outState: Bundle) {
            super.onFragmentSaveInstanceState(fm, f, outState)
            val cache = callerContext.activity?.picEditCache
            if (cache != null) {
                // Each time a fragment save-state callback arrives, the current model is stored
                // under its position, so the cache holds the latest edit result for that image.
                cache.editResults[model.position] = model
            }
        }
    }
}
