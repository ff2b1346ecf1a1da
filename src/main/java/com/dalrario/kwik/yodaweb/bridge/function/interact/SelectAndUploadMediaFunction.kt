/*
 * Lets a web page pick one image from the album, compress it if it is JPEG or PNG, and upload it
 * to a URL the page supplies. handleRequest sets up the picker and starts it. Its result callback
 * takes the first picked item's cropped path and, after any compression, passes that path to
 * uploadMedia. uploadMedia checks the file size, shows a progress dialog and replies to the page
 * when the upload ends. A request with null params gets no reply.
 */
package com.dalrario.kwik.yodaweb.bridge.function.interact

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Intent

import com.dalrario.kwik.model.PickedMedia
import com.dalrario.kwik.module.impl.talrolia.CropOption
import com.dalrario.kwik.module.impl.talrolia.ImageTabOption
import com.dalrario.kwik.module.impl.talrolia.TalroLiaIntentParams
import com.dalrario.kwik.module.impl.talrolia.TalroLiaOption
import com.dalrario.kwik.module.impl.talrolia.NextButtonOption
import com.dalrario.kwik.module.impl.talrolia.VideoTabOption
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams
import com.dalrario.kwik.yodaweb.R
import com.dalrario.kwik.yodaweb.YodaWebActivity
import com.dalrario.kwik.yodaweb.bridge.function.GsonFunction
import com.dalrario.kwik.yodaweb.bridge.model.result.JsSuccessResult
import com.xyz.library.inject.module.ModuleManager

import app.common.ui.ResourceUtils
import app.core.AppDirs
import media.model.MediaCropModule
import app.activity.callback.ResultCallback
import app.fragment.LoadingDialog
import app.main.client.yoda.web.bridge.model.params.UploadParams
import app.yoda.publish.FileUploader
import app.net.multipart.UploadProgressListener as ProgressListener
import app.util2.ImageCompressor
import app.util2.ObjectUtils
import app.util.file.FileNameUtils

import java.io.File

class SelectAndUploadMediaFunction(activity: YodaWebActivity) : GsonFunction<UploadParams>(activity) {
    override fun handleRequest(callbackId: String?,
                              sessionId: String?,
                              params: UploadParams?,
                              requestId: String?) {
        params?.let {
            // The type is matched by substring, so any type containing album takes this path, and
            // it is checked before camera.
            if (it.type.contains("album")) {
                val intentParams = TalroLiaIntentParams(PassThroughParams("web"))
                // The picker shows images only: the video tab is disabled and the image tab hides
                // its title and shows a crop grid.
                val option = TalroLiaOption().apply {
                    videoTabOption = VideoTabOption().apply {
                        isEnabled = false
                    }
                    imageTabOption = ImageTabOption().apply {
                        isShowTitle = false
                        cropOption = CropOption().apply {
                            isShowGrid = true
                        }
                    }
                    nextButtonOption = NextButtonOption().apply {
                        position = 1
                    }
                    source = 5
                }
                intentParams.pickOption = option
                // Request code 6 must match the check in the callback, or every result falls into
                // the canceled branch.
                val intent = ModuleManager.getModule(MediaCropModule::class.java).createTalroLiaIntent(intentParams)!!
                activity.startResultActivity(intent, 6, object : ResultCallback {
                    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                        if (resultCode == RESULT_OK && requestCode == 6) {
                            val result: ArrayList<PickedMedia>? = data?.getParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT)
                            // A missing or empty result returns without any reply to the page,
                            // unlike a non-OK result, which sends the canceled error.
                            if (ObjectUtils.isEmpty3(result)) {
                                return
                            }
                            // Only the first picked item is used, and its cropped path is what
                            // gets compressed and uploaded.
                            val path = result!![0].croppedPath!!
                            val ext = FileNameUtils.getExtension(path)
                            // Only these three extensions go through the compressor. Any other
                            // file is uploaded unchanged but still faces the size check in
                            // uploadMedia.
                            val isCompress = ext == "jpg" || ext == "jpeg" || ext == "png"
                            if (isCompress) {
                                // The compressor gets AppDirs.getFilesDir2(), two Int.MAX_VALUE
                                // arguments and the page's size. Only onCompressed goes on to the
                                // upload, onError replies with 999003, and onStart and onSuccess
                                // do nothing.
                                ImageCompressor.getInstance().compressAsync(activity, AppDirs.getFilesDir2(), path, Int.MAX_VALUE, Int.MAX_VALUE, it.size, object : ImageCompressor.CompressCallback {
                                    override fun onStart() {
                                    }

                                    override fun onCompressed(outputPath: String) {
                                        uploadMedia(outputPath, callbackId, sessionId, it, requestId)
                                    }

                                    override fun onError(e: Throwable) {
                                        sendError(callbackId, sessionId, 999003, ResourceUtils.getString3(R.string.operation_failed), requestId)
                                    }

                                    override fun onSuccess(compressedPath: String) {
                                    }

                                })
                            } else {
                                uploadMedia(path, callbackId, sessionId, it, requestId)
                            }
                        } else {
                            // Reached for any non-OK result, such as the user backing out of the
                            // picker, and for any other request code.
                            sendError(callbackId, sessionId, 999001, ResourceUtils.getString3(R.string.user_canceled), requestId)
                        }
                    }
                })
            } else if (it.type.contains("camera")) {

            }
        }
    }

    /**
     * The dialog runs from 0 to 100 and the user cannot dismiss it, so every upload path must
     * dismiss it itself.
     */
    fun createProgressDialog(): LoadingDialog {
        val dialog = LoadingDialog()
        dialog.setProgressRange(0, 100)
        dialog.isCancelable = false
        dialog.show(activity.supportFragmentManager, "runner")
        return dialog
    }

    @SuppressLint("CheckResult")
    fun uploadMedia(mediaPath: String, callbackId: String?, sessionId: String?, params: UploadParams, requestId: String?) {
        val file = File(mediaPath)
        // The check runs on the file actually uploaded, which is the compressed output when
        // compression ran. Example: a size of 5242880 shows 5 in the message, since 5242880 / 1024
        // / 1024 = 5.
        if (params.size < file.length()) {
            sendError(callbackId, sessionId, 999003, ResourceUtils.getString3(R.string.video_size_xx_limit, ((params.size / 1024) / 1024).toString()), requestId)
            return
        }
        val dialog = createProgressDialog()
        // Each progress report moves the dialog and returns false. The subscription is not kept,
        // which the CheckResult suppression covers. Both outcomes dismiss the dialog before
        // replying.
        FileUploader.uploadFile(params.uploadUrl, mediaPath, object : ProgressListener {
            override fun onProgress(progress: Int, total: Int, extra: Any?): Boolean {
                dialog.setProgress(progress)
                return false
            }
        }).subscribe({
            dialog.dismiss()
            sendSuccess(JsSuccessResult(), callbackId, sessionId, null, requestId)
        }, {
            dialog.dismiss()
            sendError(callbackId, sessionId, 999003, ResourceUtils.getString3(R.string.operation_failed), requestId)
        })
    }
}
