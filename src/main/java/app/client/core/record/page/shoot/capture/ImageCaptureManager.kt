/*
 * Takes one still picture from the camera and turns it into a result. startCapture asks the camera
 * for a frame sized by computePreviewSize, and the BitmapCallback writes it as a JPEG into the
 * record directory. On the UI thread it then tags EXIF data and either returns the image to the
 * calling activity (recordAction 1) or opens the editor. The capturing flag turns overlapping
 * starts into no-ops until that UI-thread step clears it.
 */
package app.client.core.record.page.shoot.capture

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import android.media.ExifInterface
import android.os.SystemClock
import android.view.View
import app.core.AppDirs
import app.core.DeviceInfo
import app.activity.callback.ResultCallback
import app.activity.callback.SimpleResultCallback
import app.media.scan.MediaScanner
import com.app.main.plugin.api.edit.EditIntentProvider
import com.app.main.plugin.api.publish.IntentExtras
import app.camera.log.RecordLogger
import app.client.core.record.presenter.context.CallerContext
import shoot.state.Placeholder
import shoot.state.VisibilityEvent
import shoot.draft.ShootDraft
import app.media.util.MediaCropUtils
import app.media.music.LocalMusicUtils
import app.util2.FormatUtils
import app.util2.ThreadUtils
import app.camera.session.BitmapCallback
import app.camera.core.Resolution
import com.dalrario.kwik.model.Media
import com.dalrario.kwik.model.PickedMedia
import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams
import com.dalrario.kwik.module.impl.edit.params.ImageParams
import com.dalrario.kwik.module.impl.publish.passthrough.UselessResource
import com.dalrario.kwik.record.R
import com.dalrario.kwik.record.widget.RecordCameraView
import com.dalrario.kwik.util.ToastUtil
import com.kwai.camerasdk.models.CaptureImageMode
import com.xyz.library.inject.module.ModuleManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ImageCaptureManager(

        private val mCallerContext: CallerContext,

        private val mModel: ShootDraft,

        private val mCameraView: RecordCameraView) : CaptureManager {

    /**
     * Set in startCapture and cleared only at the end of the UI-thread runnable, on success and on
     * failure alike.
     */
    private var capturing: Boolean = false

    override fun startCapture(mode: Int) {
        if (capturing) {
            return
        }

        capturing = true

        SystemClock.elapsedRealtime()

        val callback = object : BitmapCallback {

            override fun onBitmap(bitmap: Bitmap) {
                // The file is named after the current millisecond. It becomes null if compression
                // reports failure or anything is thrown, and the UI step treats a null file as a
                // failed capture.
                var file: File? = File(AppDirs.getRecordDir(),
                        System.currentTimeMillis().toString() + ".jpeg")

                var os: FileOutputStream? = null
                try {
                    os = FileOutputStream(file!!)
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os)) {
                        file = null
                    }
                    bitmap.recycle()
                } catch (ignored: Throwable) {
                    ignored.printStackTrace()
                    file = null
                }

                // Closing sits outside the first try so the stream is closed whether or not
                // compression threw. os stays null if the FileOutputStream constructor failed.
                try {
                    os?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                // Result handling moves to the UI thread because it starts activities, shows
                // toasts and finishes the activity.
                ThreadUtils.runOnUiThread(object : Runnable {
                    override fun run() {
                        val path = file?.absolutePath ?: ""
                        if (path.isNotEmpty()) {
                            // runCatching swallows EXIF failures, so the image is still delivered.
                            runCatching {
                                val exifInterface = ExifInterface(path)
                                exifInterface.setAttribute(ExifInterface.TAG_MODEL,
                                        DeviceInfo.getDeviceModel())
                                exifInterface.setAttribute(ExifInterface.TAG_DATETIME,
                                        FormatUtils.dateFormat("yyyy-MM-dd HH:mm")
                                                .format(System.currentTimeMillis()))
                                exifInterface.saveAttributes()
                            }

                            // recordAction 1 returns the image to the caller, and any other action
                            // opens the editor.
                            if (mModel.recordAction == 1) {
                                returnPickedMedia(path)
                            } else {
                                openEditor(path)
                            }

                            mCallerContext.listenerBus?.post(Placeholder())
                        } else if (mModel.recordAction == 1 && !mCallerContext.activity.isFinishing) {
                            ToastUtil.error(R.string.operation_failed)
                            mCallerContext.activity.finish()
                        }

                        capturing = false
                    }
                })
            }
        }

        // The frame is requested at the computed size together with the surface view's display
        // layout.
        val previewSize = computePreviewSize()
        mCallerContext.camera.capturePicture(callback,
                previewSize.width, previewSize.height,
                mCameraView.surfaceView.displayLayout,
                CaptureImageMode.kCaptureNextFrame)
    }

    override fun stopCapture(mode: Int) {

    }

    private fun returnPickedMedia(path: String) {
        // Source "comment" sends the image through the editor with a full-frame crop rect from
        // (0,0) to (1,1). It passes the editor's data back only on RESULT_OK. Any other source
        // returns a PickedMedia directly with a default crop.
        if (mModel.passThroughParams.source == "comment") {
            val imageParams = ImageParams(Array(1) { path },
                    Array(1) { RectF(0f, 0f, 1f, 1f) })
            val videoEditParams = VideoEditIntentParams(imageParams, mModel.passThroughParams)

            val provider = ModuleManager.getModule(EditIntentProvider::class.java)
            val intent = provider.createEditIntent(videoEditParams)

            mCallerContext.activity.startResultActivity(intent, 83, object : ResultCallback {
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    if (resultCode == Activity.RESULT_OK) {
                        mCallerContext.activity.setResult(Activity.RESULT_OK, data)
                        mCallerContext.activity.finish()
                    }
                }
            })
        } else {
            val intent = Intent()

            // The Media carries the file's last-modified time. It is added to MediaScanner before
            // being returned under EXTRA_RETURN_RESULT.
            val media = Media(path, 0, File(path).lastModified(), 0)
            val pickedMedia = PickedMedia(media)
            pickedMedia.cropInfo = MediaCropUtils.getDefaultCropInfo(pickedMedia)

            MediaScanner.addMedia(media)
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, pickedMedia)
            mCallerContext.activity.setResult(Activity.RESULT_OK, intent)
            mCallerContext.activity.finish()
        }
    }

    /**
     * Width comes from the preview size, using its height when cameraOrientation is 90 or 270, and
     * height scales that by the surface's aspect. For example, a 1280x720 preview at 90 degrees on
     * a 1080x1920 surface gives width 720 and height 1920*720/1080 = 1280. With no preview size
     * the result is 0x0.
     */
    fun computePreviewSize(): Resolution {
        val surfaceView = mCameraView.surfaceView
        val previewSize = mCallerContext.camera.previewSize
        return if (previewSize != null) {
            val width = surfaceView.width
            val height = surfaceView.height
            val imageWidth = if (mCallerContext.camera.cameraOrientation % 180 == 90)
                previewSize.height else previewSize.width
            val imageHeight = if (mCallerContext.camera.cameraOrientation % 180 == 90)
                height * imageWidth / width else height * imageWidth / width
            Resolution(imageWidth, imageHeight)
        } else Resolution(0, 0)
    }

    private fun openEditor(absolutePath: String) {
        val passThroughParams = mModel.passThroughParams
        passThroughParams.mediaType = "image"
        passThroughParams.subSource = "record"

        // An existing list is cast to MutableList and extended; otherwise a new list is created.
        // The video path of each recorded segment is appended as a UselessResource and stored back
        // on the pass-through params.
        var uselessResources = passThroughParams.uselessResources as MutableList<UselessResource>?
        if (uselessResources == null) {
            uselessResources = ArrayList()
        }

        val videoClips = mModel.videoProject.segments
        val tmpUselessResources = videoClips.map { UselessResource(it.videoPath) }
        uselessResources.addAll(tmpUselessResources)
        passThroughParams.uselessResources = uselessResources
        val imageParams = ImageParams(arrayOf(absolutePath))
        val musicInfo = mModel.musicInfo
        // musicInfo.meta is filled from the music as JSON only when it is null or empty, so
        // existing meta is kept.
        if (musicInfo != null) {
            val metaInfo = musicInfo.meta
            if (metaInfo == null || metaInfo.isEmpty()) {
                musicInfo.meta = LocalMusicUtils.toJson(musicInfo.music).toString()
            }
        }
        imageParams.music = musicInfo
        val videoEditParams = VideoEditIntentParams(imageParams, passThroughParams)
        videoEditParams.draftId = mModel.draftId
        val provider = ModuleManager.getModule(EditIntentProvider::class.java)
        val intent = provider.createEditIntent(videoEditParams)
        // The recorder finishes only when the editor returns OK and IntentExtras.isPostResult
        // accepts the data.
        mCallerContext.activity.startResultActivity(intent, 50, object : SimpleResultCallback() {
            override fun onActivityResultOk(data: Intent?) {
                if (IntentExtras.isPostResult(data)) {
                    mCallerContext.activity.finish()
                }
            }
        })
        // Logging and the visibility event happen right after launching the editor, not in its
        // result callback.
        val pageName = mCallerContext.activity.buildPageEvent()
        RecordLogger.logNext(pageName, mModel)
        mCallerContext.listenerBus.post(VisibilityEvent(View.VISIBLE))
    }
}
