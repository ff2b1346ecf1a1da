/*
 * Downloads a file named in the web request into a directory resolved from the request, after
 * asking for storage write permission. handleRequest waits on PermissionHelper. downloadImage then
 * builds the target path and hands a DownloadTask to DownloadManager. The listener answers the web
 * caller and pushes progress through a "download" event on the WebView. A permission refusal and a
 * stopped task both answer with error 999001.
 */
package com.dalrario.kwik.yodaweb.bridge.function.component

import app.common.ui.ResourceUtils
import app.debug.util.GsonUtil2
import app.download.DownloadListenerAdapter
import app.download.DownloadManager
import app.download.DownloadTask
import app.hybrid.event.WebViewEventCommunication
import app.media.util.PermissionHelper
import app.util.file.FileNameUtils
import app.storage.UriPathResolver
import app.util2.Md5Utils
import app.util2.NetworkUtils
import app.core.feature.web.bridge.model.params.component.JsDownloadParams
import app.core.feature.web.bridge.model.result.JsDownloadProgress
import com.dalrario.kwik.util.ToastUtil
import com.dalrario.kwik.yodaweb.R
import com.dalrario.kwik.yodaweb.YodaWebActivity
import com.dalrario.kwik.yodaweb.bridge.function.GsonFunction
import com.dalrario.kwik.yodaweb.bridge.model.result.component.JsSaveImageResult
import java.io.File

class DownloadFunction(activity: YodaWebActivity) : GsonFunction<JsDownloadParams>(activity) {

    private fun downloadImage(project: String?, uri: String?, arg: JsDownloadParams?, params: String?) {
        // A missing url returns with no reply. Having no network also returns with no reply, and
        // only shows a toast.
        val imageUrl = arg?.url ?: return

        if (!NetworkUtils.isConnected()) {
            ToastUtil.error(R.string.network_failed_tip)
            return
        }

        val imageExt = FileNameUtils.getExtension(imageUrl)
        // The file name is the MD5 of the URL plus the URL's extension, so repeated downloads of
        // one URL into one directory share a file name.
        val outFile = File(getSaveFile(arg), "${Md5Utils.stringMd5(imageUrl)}.$imageExt")
        val task = DownloadTask.DownloadTaskBuilder(imageUrl).also {
            it.setDestinationDir(outFile.parentFile.absolutePath)
            it.setDestinationFileName(outFile.name)
        }

        DownloadManager.getInstance().createTask(task, object : DownloadListenerAdapter() {

            // On connect, the caller gets a success carrying reqId, then a progress event with
            // status 1. Progress is soFarBytes over totalBytes as a percent: 250 of 1000 bytes
            // gives 25.
            override fun onConnected(task: DownloadTask?, soFarBytes: Long, totalBytes: Long) {
                super.onConnected(task, soFarBytes, totalBytes)
                sendSuccess(JsSaveImageResult().also { it.mReqId = arg.reqId }, project, uri, null, params)
                val result = JsDownloadProgress().also {
                    it.setProgress((soFarBytes.toFloat() / totalBytes * 100).toInt())
                    it.setReqId(arg.reqId)
                    it.setStatus(1)
                }
                WebViewEventCommunication.getInstance().dispatchEvent(webView, "download", GsonUtil2.toJson(result))
            }

            override fun onPending(task: DownloadTask?) {
                super.onPending(task)
                // Re-registers this listener for the task id so later callbacks reach it. The
                // success sent here carries no reqId, while the progress event reports 100.
                task?.let { DownloadManager.getInstance().setListener(it.taskId, this) }
                sendSuccess(JsSaveImageResult(), project, uri, null, params)
                val result = JsDownloadProgress().also {
                    it.setProgress(100)
                    it.setReqId(arg.reqId)
                    it.setStatus(1)
                }
                WebViewEventCommunication.getInstance().dispatchEvent(webView, "download", GsonUtil2.toJson(result))
            }

            override fun onStopped(task: DownloadTask?) {
                super.onStopped(task)
                sendError(project, uri, 999001, ResourceUtils.getString(R.string.user_canceled), params)
                task?.let { DownloadManager.getInstance().setListener(it.taskId, this) }
            }
        })
    }

    /**
     * Resolves arg.fileDir through UriPathResolver with the activity. The result becomes the
     * parent directory of the output file.
     */
    private fun getSaveFile(arg: JsDownloadParams): File? {
        return File(UriPathResolver.resolvePath(activity, arg.fileDir))
    }

    override fun handleRequest(project: String?, uri: String?, arg: JsDownloadParams?, params: String?) {
        // The first lambda runs when permission is granted; the second runs when it is refused.
        PermissionHelper.requestWriteStorageWithFallback(activity, {
            downloadImage(project, uri, arg = arg, params = params)
        }, {
            sendError(project, uri, 999001, ResourceUtils.getString(R.string.user_canceled), params)
        })
    }
}
