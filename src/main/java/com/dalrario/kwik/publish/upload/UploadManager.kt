/*
 * Routes publish tasks to a picture uploader or a clip uploader, and also offers a standalone Rx
 * upload of a single file. Task calls for state, start and listeners each pick an uploader for the
 * task and forward to it. The two uploaders are created lazily and then shared by all callers. The
 * standalone upload fetches a token and starts an Uploader inside an Observable. It passes that
 * Uploader through a holder to the cancel and cleanup actions.
 */
package com.dalrario.kwik.publish.upload

import android.os.Looper
import app.tab.AppContext
import app.publish.UploadListener
import app.upload.task2.UploadTask
import app.publish.upload.BaseUploadTask
import app.publish.upload.ClipUploadTask
import app.upload.service.UploadServices
import app.publish.upload.UploadController
import g.m.d.y1.b1.model.UploadConfig
import app.network.rx.ResponseMapper
import app.network.scheduler.RxSchedulers
import app.search.model.Holder as ResultHolder
import app.common.ui.MainHandler
import app.upload.core.UploadCallback
import app.upload.core.UploadRequest
import app.upload.core.UploadResult
import app.upload.kit.core.Uploader
import com.ks.ksuploader.KSUploaderCloseReason
import com.kwai.video.ksuploaderkit.KSUploaderKitCommon.MediaType
import com.kwai.video.ksuploaderkit.KSUploaderKitCommon.ServiceType
import com.kwai.video.ksuploaderkit.KSUploaderKitCommon.Status
import com.kwai.video.ksuploaderkit.KSUploaderKitNetManager
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Function

object UploadManager : UploadController {
    /**
     * Created on first use and reused afterwards, so listeners added through addListener stay with
     * this single instance.
     */
    private val mVideoUploadImpl: Lazy<ClipUploadTask> = lazy {
        ClipUploadTask()
    }
    private val mPicUploadImpl: Lazy<PicUploadImpl> = lazy {
        PicUploadImpl()
    }

    override fun handleState(info: UploadTask) {
        selectImpl(info).handleState(info)
    }

    fun addListener(info: UploadTask, listener: UploadListener) {
        selectImpl(info).addListener(listener)
    }

    override fun startUpload(info: UploadTask, isRetry: Boolean) {
        selectImpl(info).startUpload(info, isRetry)
    }

    // Tasks carrying images go through the picture uploader, all others through the video uploader.
    private fun selectImpl(info: UploadTask): BaseUploadTask {
        // A null tags list counts as empty, so a task without tags goes to the video uploader.
        return if (info.params.tags?.isNotEmpty() ?: false) {
            mPicUploadImpl.value
        } else {
            mVideoUploadImpl.value
        }
    }

    /**
     * This only reaches the uploader that addListener chose while the task's tags stay empty or
     * stay non-empty between the two calls.
     */
    fun removeListener(info: UploadTask, listener: UploadListener) {
        selectImpl(info).removeListener(listener)
    }

    /**
     * Emits one string: the upload's url or task id, or the token when the close result gave
     * neither. The token request passes 0 for video and 1 otherwise. Disposing the result cancels
     * the running upload. onSuccess and onError run on AppSchedulers, while onProgress is called
     * straight from the uploader callback.
     */
    fun upload(path: String, isVideo: Boolean, listener: UploadController.UploadListener): Disposable {
        val uploaderHolder = ResultHolder<Uploader>()
        // doOnDispose and doFinally share uploaderHolder with UploadStarter. They find the
        // Uploader only after start() has stored it, and find null before that.
        return UploadServices.getUploadService().getUploadToken(if (isVideo) 0 else 1)
            .map(ResponseMapper())
            .flatMap(UploadStarter(path, isVideo, listener, uploaderHolder))
            .doOnDispose(CancelHandler(uploaderHolder, listener))
            .doFinally(FinallyHandler(uploaderHolder))
            .observeOn(RxSchedulers.AppSchedulers)
            .subscribe(listener::onSuccess, listener::onError)
    }

    private class UploadStarter(private val path: String, private val isVideo: Boolean, private val listener: UploadController.UploadListener, private val holder: ResultHolder<Uploader>) : Function<UploadConfig, Observable<String>> {
        override fun apply(config: UploadConfig): Observable<String> {
            return Observable.create(ObservableOnSubscribe<String> { emitter: ObservableEmitter<String> ->
                val hosts = config.httpEndpoints
                // Only the first endpoint is passed on, and only when the list is non-null and
                // non-empty; otherwise nothing is set here.
                if (!hosts.isNullOrEmpty()) {
                    KSUploaderKitNetManager.a(hosts[0])
                }
                // The third argument is the current time in milliseconds, as a string.
                val request = UploadRequest(
                        config.token,
                        path,
                        System.currentTimeMillis().toString(),
                        if (isVideo) MediaType.Video else MediaType.Image,
                        ServiceType.General)
                val uploader = Uploader(AppContext.getContext(), request)
                uploader.setCallback(object : UploadCallback {
                    // Starts as the token, so a success whose close result had no usable url or id
                    // still emits a non-empty value.
                    private var resultUrl: String? = config.token

                    override fun onStatusChanged(status: Status) {

                    }

                    override fun onClosed(reason: KSUploaderCloseReason, response: UploadResult) {
                        // Video results use the url and others use the task id. An empty string
                        // becomes null, so a video closing with url "" leaves resultUrl at the
                        // token.
                        var result = if (response.mediaType == MediaType.Video) {
                            response.url
                        } else {
                            response.taskId
                        }
                        result = result?.takeIf {
                            it.isNotEmpty()
                        }
                        if (result != null) {
                            resultUrl = result
                        }
                    }

                    override fun onError(status: Status, code: Int, message: String?) {
                        // The final status arrives here for success as well as failure. Success
                        // emits resultUrl and completes the stream. Any other status fails it with
                        // the status, code and message joined in the text.
                        if (status == Status.Success) {
                            emitter.onNext(resultUrl!!)
                            emitter.onComplete()
                        } else {
                            emitter.onError(Exception("$status, $code, $message"))
                        }
                    }

                    override fun onProgress(progress: Double) {
                        listener.onProgress(progress)
                    }
                })
                uploader.start()
                // Stored only after start() returns, so cancel and release can see the uploader
                // from here on.
                holder.value = uploader
            })
        }
    }

    private class CancelHandler(private val holder: ResultHolder<Uploader>, private val listener: UploadController.UploadListener) : Action {
        @Throws(Exception::class)
        override fun run() {
            val uploader = holder.value
            if (uploader != null) {
                uploader.cancel()
                // onCancel always runs on the main thread: directly when already there, otherwise
                // posted through the main handler.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    listener.onCancel()
                } else {
                    MainHandler.mainHandler.post(CancelRunnable(uploader, this))
                }
            }
        }

        private class CancelRunnable(private val uploader: Any, private val cancelHandler: CancelHandler) : Runnable {
            override fun run() {
                cancelHandler.listener.onCancel()
            }

        }

    }

    /**
     * doFinally runs once after completion, error or disposal, so the stored uploader is released
     * on every path. On disposal this happens after CancelHandler has cancelled it.
     */
    private class FinallyHandler(private val holder: ResultHolder<Uploader>) : Action {
        @Throws(Exception::class)
        override fun run() {
            val uploader = holder.value
            uploader?.release()
        }

    }
}
