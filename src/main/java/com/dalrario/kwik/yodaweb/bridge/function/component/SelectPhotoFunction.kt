/*
 * Lets the web page pick and crop photos in the TalroLia media picker, then returns each cropped
 * image with its size, path, extension and Base64 content. handleRequest builds a TalroLiaOption
 * from the parsed params and launches the picker with request code 6. On success, each cropped
 * path goes through buildImageData, and evaluateCallback calls __yodaBridgeCallback__ in the
 * WebView on the UI thread. A failed or canceled pick replies with error 999001 instead.
 */
package com.dalrario.kwik.yodaweb.bridge.function.component

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import app.activity.callback.SimpleResultCallback
import app.util2.ThreadUtils as UiThreadUtils
import app.debug.util.FileUtil
import app.debug.util.GsonUtil2
import app.util.file.FileNameUtils
import app.core.feature.web.bridge.model.params.component.JsSelectPhotoParams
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
import com.dalrario.kwik.yodaweb.bridge.model.result.component.JsSelectImageResult
import media.model.MediaCropModule
import app.common.ui.ResourceUtils
import com.xyz.library.inject.module.ModuleManager
import java.io.File
import java.io.IOException
import java.util.ArrayList

class SelectPhotoFunction(activity: YodaWebActivity) : GsonFunction<JsSelectPhotoParams>(activity) {

    private fun buildImageData(imagePath: String?): JsSelectImageResult.ImageData {
        val data = Uri.parse(imagePath)
        // The path is taken from the parsed URI, so a file URI and a plain path both end up as a
        // filesystem path.
        val path = data.path
        val options = BitmapFactory.Options()

        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight without
        // allocating pixels. Both stay -1 when the file can't be decoded.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)

        val imageData = JsSelectImageResult.ImageData().apply {
            mWidth = options.outWidth
            mHeight = options.outHeight
            mFilePath = path
            mFileType = FileNameUtils.getExtension(path)

            // An IOException while reading leaves mBase64Image unset, but the other fields are
            // still returned.
            try {
                mBase64Image = encodeBase64(path)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return imageData
    }

    @Throws(IOException::class)
    private fun encodeBase64(filePath: String?): String? {
        // An empty or null path returns FileUtil.EMPTY without touching the file system.
        if (TextUtils.isEmpty(filePath)) {
            return FileUtil.EMPTY
        }
        val file = File(filePath)
        val data = file.readBytes()
        // NO_WRAP keeps the Base64 text on a single line with no line breaks.
        return Base64.encodeToString(data, Base64.NO_WRAP)
    }

    override fun handleRequest(project: String?, uri: String?, arg: JsSelectPhotoParams?, params: String?) {
        // Without params or a sources list, no picker is shown and no reply is sent.
        if (arg == null || arg.sources == null) {
            return
        }

        val sources = arg.sources
        val talroLiaIntentParams = TalroLiaIntentParams(PassThroughParams("web"))
        val talroLiaOption = TalroLiaOption().apply {
            videoTabOption = VideoTabOption().apply {
                isEnabled = false
            }
            imageTabOption = ImageTabOption().apply {
                // The image tab shows its title only when sources contains "camera". The video tab
                // is disabled.
                isShowTitle = sources.contains("camera")
                setIndex(2)
                cropOption = CropOption().apply {
                    setShowGrid(true)
                    offsetX = arg.offsetX
                    offsetY = arg.offsetY
                    // A fixed-ratio crop pins both minScale and maxScale to width over height. For
                    // example, width 16 and height 9 gives about 1.78.
                    if (!arg.isFreeCrop) {
                        val scale = arg.width / arg.height.toFloat()
                        minScale = scale
                        maxScale = scale
                    }
                }
                setMaxCount(arg.maxCount)
            }
            nextButtonOption = NextButtonOption().apply {
                position = 1
            }
            source = 5
        }
        talroLiaIntentParams.pickOption = talroLiaOption
        val pickIntent = ModuleManager.getModule(MediaCropModule::class.java).createTalroLiaIntent(talroLiaIntentParams)
        activity.startResultActivity(pickIntent, 6, object : SimpleResultCallback() {
            override fun onActivityResultOk(data: Intent?) {
                // Only media with a non-null croppedPath are added, so the list can be shorter
                // than the pick. A missing extra yields an empty list.
                val medias = data?.getParcelableArrayListExtra<PickedMedia>("android.intent.extra.RETURN_RESULT")
                val selectImageResult = JsSelectImageResult().apply {
                    mImageDatas = ArrayList()
                }
                medias?.let {
                    for (media in it) {
                        media.croppedPath?.let { path ->
                            (selectImageResult.mImageDatas as ArrayList<JsSelectImageResult.ImageData>)
                                    .add(buildImageData(path))
                        }
                    }
                }
                // The reply goes through evaluateCallback rather than sendSuccess, and params is
                // passed as the callback name.
                evaluateCallback(params, selectImageResult)
            }

            override fun onActivityResultFailed(data: Intent?) {
                super.onActivityResultFailed(data)
                sendError(project, uri, 999001,
                        ResourceUtils.getString(R.string.user_canceled), params)
            }
        })
    }

    /**
     * Does nothing when webView is null. The callback name and the result are each serialized to
     * JSON, so they arrive as JavaScript literals. The typeof guard skips the call when the page
     * has not defined __yodaBridgeCallback__.
     */
    private fun evaluateCallback(callbackName: String?, result: Any?) {
        if (null != webView) {
            UiThreadUtils.runOnUiThread {
                webView.evaluateJavascript(
                        FileUtil.format(
                                "typeof __yodaBridgeCallback__ === 'function' && __yodaBridgeCallback__(%s, %s)",
                                GsonUtil2.toJson(callbackName.toString()),
                                GsonUtil2.toJson(result)
                        )
                )
            }
        }
    }
}
