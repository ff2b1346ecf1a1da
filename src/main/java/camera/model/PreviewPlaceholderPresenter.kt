/*
 * Shows a blurred still of the last camera frame in a placeholder image view so that the preview
 * area is not empty while the camera restarts. When the hosting fragment pauses and all
 * permissions are granted, a frame capped at a third of the view's measured size is captured, then
 * blurred and saved to placeholderFile on the IO scheduler, then shown on the app scheduler. On
 * model bind the saved file is decoded and shown. On resume a chain of two next-frame callbacks
 * clears the placeholder once live frames are drawn.
 */
package camera.model

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.core.AppDirs
import app.log.StackTraceLogger
import camera.permission.PermissionChecker
import app.client.core.record.presenter.context.CallerContext
import shoot.draft.ShootDraft
import app.network.scheduler.RxSchedulers
import app.util2.BitmapUtils
import app.camera.session.BitmapCallback
import com.dalrario.kwik.media.util.QEffect
import com.dalrario.kwik.record.R
import com.dalrario.kwik.record.widget.RecordCameraView
import com.kwai.camerasdk.models.CaptureImageMode
import com.kwai.camerasdk.models.DisplayLayout
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.functions.Functions
import java.io.File

class PreviewPlaceholderPresenter : RecordBasePresenter() {
    private val previewPlaceholderView: ImageView by lazyViewById(R.id.preview_placeholder)
    private val cameraView: RecordCameraView by lazyViewById(R.id.camera_view)
    /**
     * The one file shared by the save in onFragmentPaused and the load in loadPlaceholderImage;
     * each pause overwrites it, so each bind shows the frame from the most recent pause.
     */
    private val placeholderFile: File = File(AppDirs.recordDir, "preview_placeholder.jpg")

    override fun onModelBound(model: ShootDraft, callerContext: CallerContext)
    {
        super.onModelBound(model, callerContext)
        addFragmentCallback(object : FragmentManager.FragmentLifecycleCallbacks()
        {
            override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
                super.onFragmentPaused(fm, f)
                // Without every permission the capture is skipped, and the view keeps whatever
                // placeholder it already shows.
                if (!PermissionChecker.hasAllPermissions())
                    return

                // Grab a downscaled last frame, blur it and store it as the placeholder for the next preview
                val maxWidth:Int = previewPlaceholderView.measuredWidth / 3
                // The capture size is bounded at a third of the view, for example a 1080x1920 view
                // asks for at most 360x640; a view not yet measured gives 0 for both.
                val maxHeight:Int = previewPlaceholderView.measuredHeight / 3
                callerContext.camera.capturePicture(object: BitmapCallback {
                    override fun onBitmap(bitmap: Bitmap?)
                    {
                        // A null bitmap means no frame was delivered, so nothing is blurred or
                        // saved and the previous file stays on disk.
                        if (bitmap == null)
                            return
                        // Blurring and saving run off the main thread. The callable returns the
                        // same bitmap object it blurred and saved, and that object is then set on
                        // the view. Any failure is sent to ErrorConsumer.
                        Observable.fromCallable {
                            QEffect.applyBlur(bitmap, 0, 0, bitmap.width, bitmap.height, 0, 60)
                            BitmapUtils.saveBitmap(bitmap, placeholderFile.absolutePath, 80)
                            bitmap
                        }
                        .subscribeOn(RxSchedulers.IoScheduler)
                        .observeOn(RxSchedulers.AppSchedulers)
                        .subscribe(Consumer<Bitmap> { previewPlaceholderView.setImageBitmap(it) }, ErrorConsumer)
                    }
                }, maxWidth, maxHeight, DisplayLayout.FIX_WIDTH_HEIGHT, CaptureImageMode.kCaptureLastFrame)
            }
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment)
            {
                super.onFragmentResumed(fm, f)
                // Only arms the first callback. Its run installs a second callback that does the
                // clearing, so the placeholder stays up until the second rendered frame after
                // resume.
                cameraView.setOnNextFrameRenderedCallback(Runnable { clearPlaceholderAfterRender() })
            }
        })
        loadPlaceholderImage()
    }

    /**
     * The result of subscribe is not kept, so the load cannot be cancelled. When the file does not
     * exist yet, decodeFile returns null and RxJava turns the null map result into an error, which
     * the empty consumer swallows and the view stays unchanged.
     */
    @SuppressLint("CheckResult")
    fun loadPlaceholderImage()
    {
        Observable.just(placeholderFile)
            .map(BitmapDecoder())
            .subscribeOn(RxSchedulers.IoScheduler)
            .observeOn(RxSchedulers.AppSchedulers)
            .subscribe(Consumer<Bitmap> { previewPlaceholderView.setImageBitmap(it) }, Functions.emptyConsumer())
    }

    /**
     * Replaces the current next-frame callback with one that clears the image on the following
     * frame. The clear is posted to the view so the change happens on the view's thread.
     */
    fun clearPlaceholderAfterRender()
    {
        cameraView.setOnNextFrameRenderedCallback(Runnable {
            previewPlaceholderView.post { previewPlaceholderView.setImageBitmap(null) }
        })
    }

    /**
     * Error sink for the capture pipeline; it only logs the stack trace and nothing is retried.
     */
    private object ErrorConsumer : Consumer<Throwable>
    {
        override fun accept(t: Throwable) {
            StackTraceLogger.logStackTrace(t)
        }
    }

    /**
     * Map step for loadPlaceholderImage; it decodes at full size with no sampling options.
     */
    private class BitmapDecoder : Function<File, Bitmap>
    {
        override fun apply(file: File): Bitmap {
            return BitmapFactory.decodeFile(file.absolutePath)
        }
    }
}
