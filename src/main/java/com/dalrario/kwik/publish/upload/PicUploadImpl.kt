/*
 * Uploads a picture post's image files one by one, then publishes the uploaded results with the
 * post's caption and settings. Each file is uploaded by fetching a token, starting an uploader and
 * turning its callbacks into an Rx stream. The worker loop blocks on a latch until that file
 * finishes, so uploads never overlap and must run on the executor. The resume index, accumulated
 * progress and collected results stay in fields after a failure, so a retry in handleState can
 * continue from the failed file, while startUpload and a successful publish clear them.
 */
package com.dalrario.kwik.publish.upload

import android.os.Looper
import app.tab.AppContext
import app.net.retrofit.GsonProvider
import app.upload.task2.UploadTask
import app.publish.upload.BaseUploadTask
import app.publish.upload.UploadController
import app.upload.service.UploadServices
import g.m.d.y1.b1.model.MediaMeta
import app.network.rx.ResponseMapper
import app.network.scheduler.RxSchedulers
import app.util2.MediaInfo
import app.common.ui.MainHandler
import app.upload.kit.core.Uploader as KsUploader
import app.upload.core.UploadCallback
import app.upload.core.UploadRequest
import app.upload.core.UploadResult
import com.ks.ksuploader.KSUploaderCloseReason
import com.kwai.video.ksuploaderkit.KSUploaderKitCommon
import com.kwai.video.ksuploaderkit.KSUploaderKitNetManager
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

class PicUploadImpl : BaseUploadTask() {

    /**
     * Index in the path list of the file to upload next on retry.
     */
    private var position = 0
    /**
     * Sum of per-file progress for files finished before the failed one; it is the starting
     * progress on retry.
     */
    private var progress = 0.0
    /**
     * Upload results in path order; entries survive a failure, so after a retry index i still
     * matches paths[i].
     */
    private val uploadedUrls = mutableListOf<String?>()

    private fun reset() {
        position = 0
        progress = 0.0
        uploadedUrls.clear()
    }

    /**
     * Fetches a token, points the net manager at the first HTTP endpoint if any, then starts an
     * uploader whose completion is reported through onError with a status.
     */
    private fun uploadFile(path: String, listener: UploadController.UploadListener): Disposable {
        // Captured so dispose and finally can reach it; it stays null until the token arrives, so
        // disposing earlier skips cancel and onCancel.
        var uploader: KsUploader? = null
        return UploadServices.getUploadService()
            .getUploadToken(1)
            .map(ResponseMapper())
            .flatMap {
                return@flatMap Observable.create<String> { e ->
                    it.httpEndpoints?.takeIf { it.isNotEmpty() }?.let { list ->
                        KSUploaderKitNetManager.a(list[0])
                    }
                    val uploadRequest = UploadRequest(it.token, path, System.currentTimeMillis().toString(), KSUploaderKitCommon.MediaType.Image, KSUploaderKitCommon.ServiceType.General)
                    uploader = KsUploader(AppContext.getContext(), uploadRequest)
                    uploader?.callback = object : UploadCallback {
                        // starts as the token and is replaced by the result reported on close
                        var resultUrl: String? = it.token

                        override fun onProgress(progress: Double) {
                            listener.onProgress(progress)
                        }

                        override fun onClosed(reason: KSUploaderCloseReason, response: UploadResult) {
                            // Video results take the URL and other media take the task id; empty
                            // values keep the token as the result.
                            val result = if (response.mediaType == KSUploaderKitCommon.MediaType.Video) response.url else response.taskId
                            if (!result.isNullOrEmpty()) resultUrl = result
                        }

                        override fun onError(status: KSUploaderKitCommon.Status, code: Int, message: String?) {
                            // A Success status emits the result and completes, and any other
                            // status becomes an error carrying status, code and message.
                            if (status == KSUploaderKitCommon.Status.Success) {
                                e.onNext(resultUrl ?: throw NullPointerException())
                                e.onComplete()
                            } else e.onError(Exception("$status, $code, $message"))
                        }

                        override fun onStatusChanged(status: KSUploaderKitCommon.Status) {}
                    }
                    uploader?.start()
                }
            }
            .doOnDispose {
                uploader?.let {
                    it.cancel()
                    // onCancel is always delivered on the main thread, either directly or posted.
                    if (Looper.myLooper() == Looper.getMainLooper())
                        listener.onCancel()
                    else MainHandler.mainHandler.post {
                        listener.onCancel()
                    }
                }
            }
            .doFinally {
                // Runs after success, error or dispose, so the uploader is released on every exit
                // path once created.
                uploader?.release()
            }
            .observeOn(RxSchedulers.AppSchedulers)
            .subscribe(
                { listener.onSuccess(it) },
                { listener.onError(it) })
    }

    private fun uploadPictures(task: UploadTask, startPosition: Int = 0, startProgress: Double = 0.0) {
        val pictures = task.params.tags
        val cover = task.params.description

        // the cover, if any, is uploaded first
        val paths = mutableListOf<String>().apply {
            cover?.let { add(it) }
            addAll(pictures)
        }
        // Progress of each file in this run; files before startPosition are already counted in
        // startProgress.
        val progressArray = DoubleArray(paths.size)
        var currentProgress = startProgress
        updateStatus(102, task)
        // Set from listener callbacks on another thread and read by this loop.
        val failed = AtomicBoolean()
        for (i in startPosition until paths.size) {
            if (failed.get()) break
            val path = paths[i]
            val countDownLatch = CountDownLatch(1)
            uploadFile(path, object : UploadController.UploadListener {

                override fun onCancel() {
                    updateStatus(105, task)
                    failed.set(true)
                    countDownLatch.countDown()
                }

                override fun onError(t: Throwable?) {
                    // remember where to resume on retry
                    this@PicUploadImpl.position = i
                    // Drops the failed file's partial share, e.g. currentProgress 1.5 with
                    // progressArray[i] 0.5 leaves 1.0 to resume from.
                    this@PicUploadImpl.progress = currentProgress - progressArray[i]
                    updateStatus(104, task)
                    reportError(task, t?.message, false)
                    failed.set(true)
                    countDownLatch.countDown()
                }

                override fun onProgress(progress: Double) {
                    progressArray[i] = progress
                    // With startProgress 0 and 3 paths, values [1.0, 0.5, 0] give 1.5, reported as
                    // 0.99 * 1.5 / 3 = 0.495; the last 1% is left for the publish step.
                    currentProgress = progressArray.fold(startProgress) { acc, d -> acc + d }
                    updateProgress((0.99f * currentProgress / paths.size).toFloat(), task)
                }

                override fun onSuccess(result: String?) {
                    uploadedUrls.add(result)
                    countDownLatch.countDown()
                }
            })
            try {
                // Blocks this executor thread until the file succeeds, fails or is cancelled.
                countDownLatch.await()
            } catch (e: InterruptedException) {
                e.printStackTrace()
                // An interrupted wait stops the loop like a failure but leaves position and
                // progress unchanged.
                failed.set(true)
            }
        }

        if (failed.get()) return

        // Marks every file as uploaded, so a retry after a publish error uploads no files again.
        this.position = paths.size
        updateStatus(1002, task)
        var m: MediaMeta? = null
        val ps = mutableListOf<MediaMeta>()
        for (i in paths.indices) {
            val p = paths[i]
            // With a cover, index 0 becomes the cover metadata and the pictures keep indices from
            // 1, e.g. cover plus two pictures gives indices 1 and 2.
            if (i == 0 && cover != null) {
                m = MediaMeta().also {
                    it.type = 1
                    it.info = uploadedUrls[i] ?: ""
                    it.size = File(cover).length()
                    val mediaSize = MediaInfo.getMediaSize(cover)
                    it.width = mediaSize.width
                    it.height = mediaSize.height
                }
                continue
            }
            val pp = MediaMeta().also {
                it.type = 1
                it.info = uploadedUrls[i] ?: ""
                it.index = i
                it.size = File(p).length()
                val mediaSize = MediaInfo.getMediaSize(p)
                it.width = mediaSize.width
                it.height = mediaSize.height
            }
            ps.add(pp)
        }
        UploadServices.getUploadService()
            .publish(2, task.source.mCaption, task.source.mStatus, task.source.mAllowComment, GsonProvider.GSON.toJson(m), GsonProvider.GSON.toJson(ps), task.source.mTagListJson, task.source.photoMeta, buildLinkJson(task.source.linkName, task.source.link))
            .map(ResponseMapper())
            .doOnError {
                updateStatus(1004, task)
                reportError(task, it?.message, false)
            }
            .blockingSubscribe {
                updateProgress(1f, task)
                task.uploadResponse = it
                updateStatus(1003, task)
                reportError(task, null, true)
                reset()
            }
    }

    override fun handleState(task: UploadTask) {
        // only failed states are resumed
        when (task.retryCount) {
            4, 104, 1004 -> {
                // Restores the saved progress so the bar resumes where the failed run left it.
                task.progress = progress.toFloat()
                task.error = null
                updateStatus(1, task)
                uploadMode = "retry"
                markRetry(task)
                executor.execute {
                    // Continues from the saved file index and progress instead of starting over.
                    uploadPictures(task, position, progress)
                }
            }
        }
    }

    override fun startUpload(task: UploadTask, coverSizeChanged: Boolean) {
        task.progress = 0f
        task.error = null
        updateStatus(1, task)
        uploadMode = "first"
        // Clears any saved index, progress and results so the upload starts at the first path.
        reset()
        executor.execute {
            uploadPictures(task)
        }
    }
}
