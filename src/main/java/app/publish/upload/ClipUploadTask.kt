/*
 * Fetches video and cover upload tokens together, stores them on the task's media metas, then
 * submits and resumes a clip post keyed by the task's file path; a failure anywhere in that chain
 * records the error and sets status 104. handleState drives retries: if the task already holds a
 * video token, retryUpload runs on the executor, listening to the clip session and publishing each
 * result; otherwise tokens are fetched and submitted again. afterState and beforeState carry the
 * tokens between these paths.
 */
package app.publish.upload

import android.util.Pair
import app.core.ConfigModuleManager
import app.editor.post.ClipPostListener
import app.editor.post.ClipPostManager as ClipManager
import app.editor.post.ClipPostResult
import app.editor.post.ClipPostStatus
import app.editor.post.ClipPostTask
import com.kwai.video.clipkit.post.ClipUploadException as ClipException
import app.network.rx.ResponseMapper
import app.network.scheduler.RxSchedulers
import app.upload.task2.UploadTask
import g.m.d.y1.b1.model.MediaMeta
import g.m.d.y1.b1.model.UploadConfig
import app.upload.service.UploadServices
import app.util2.MediaInfo
import com.kwai.video.ksuploaderkit.KSUploaderKitNetManager
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import java.io.File

class ClipUploadTask : BaseUploadTask() {

    override fun startUpload(task: UploadTask, retry: Boolean) {
        setRetry(retry)
        zipTokens()
            .map {
                fillTokenInfo(task, it)
                submitUpload(it, task)
                ClipManager.getInstance().resume(task.filePath)
            }
            .observeOn(RxSchedulers.AppSchedulers)
            .doOnError {
                task.error = it
                updateStatus(104, task)
            }
            .subscribe()
    }

    /**
     * Zip video/image token request
     *
     */
    fun zipTokens(): Observable<Pair<UploadConfig, UploadConfig>> {
        // zip emits only after both requests answer, pairing them through TokenZipper. If either
        // request fails, the combined stream fails and no pair is emitted.
        return Observable.zip(
            UploadServices.getUploadService().getUploadToken(0).map(ResponseMapper()),
            UploadServices.getUploadService().getUploadToken(1).map(ResponseMapper()),
            TokenZipper
        )
    }

    /**
     * Submit the clip post task
     *
     * @param pair video and cover config
     * @param task upload task
     */
    fun submitUpload(pair: Pair<UploadConfig, UploadConfig>, task: UploadTask): Boolean {
        // Only the first endpoint of the video config is used. When the list is null or empty, the
        // net manager is left untouched.
        val hosts = pair.first.httpEndpoints
        if (!hosts.isNullOrEmpty()) {
            KSUploaderKitNetManager.a(hosts!![0])
            val buildConfig = ConfigModuleManager.getBuildConfig()
            KSUploaderKitNetManager.b(!buildConfig.isEnabled)
        }
        updateStatus(102, task)
        // The video token must be present, because null throws. A null cover token is passed on as
        // it is.
        val videoToken = pair.first.token!!
        val imageToken = pair.second.token
        val config =
            ClipPostTask.ClipPostConfig.create(videoToken, imageToken, task.params.description)
        return ClipManager.getInstance().submit(task.filePath, config)
    }

    /**
     * Fill response data from server to MediaMeta.info
     *
     * @param task    upload task
     * @param result  upload token result
     */
    fun fillTokenInfo(task: UploadTask, result: Pair<UploadConfig, UploadConfig>) {
        val videoMeta = task.afterState
        videoMeta.info = result.first.token!!
        // imageMeta and coverMeta are the same beforeState object, so the cover token and the
        // media fields below all land on one meta.
        val imageMeta = task.beforeState
        imageMeta.info = result.second.token!!
        val coverMeta = task.beforeState
        coverMeta.info = result.second.token!!
        coverMeta.duration = MediaInfo.getDuration(task.params.description)
        val size = MediaInfo.getMediaSize(task.params.description)
        coverMeta.width = size.width
        coverMeta.height = size.height
        // File.length() yields 0 when no file exists at params.description.
        coverMeta.size = File(task.params.description).length()
    }

    /**
     * Bridges clip session callbacks into an Observable; each subscription registers a fresh
     * listener for the task's file path.
     */
    class ClipPostSource(
        private val clipTask: ClipUploadTask,
        private val task: UploadTask
    ) : ObservableOnSubscribe<ClipPostResult> {

        override fun subscribe(emitter: ObservableEmitter<ClipPostResult>) {
            ClipManager.getInstance().listen(task.filePath, ClipPostCallback(this, emitter))
        }

        class ClipPostCallback(
            private val source: ClipPostSource,
            private val emitter: ObservableEmitter<ClipPostResult>
        ) : ClipPostListener {

            override fun onCancel(sessionId: String) {
                val msg = "4.ClipPost.onCancel: $sessionId"
                val exception = Exception("cancel")
                emitter.onError(exception)
            }

            override fun onStatusChanged(
                sessionId: String,
                status: ClipPostStatus,
                result: ClipPostResult,
                exception: ClipException?
            ) {
                val msg = "$sessionId, status: $status, result: $result, exception: $exception"
                val log = "3.ClipPost.onStatusChange: $msg"
                source.clipTask.handleClipPostResult(source.task, status, result, emitter, exception)
            }

            override fun onProgress(
                sessionId: String,
                encode: Double,
                upload: Double,
                finish: Double
            ) {
                val message = "2.ClipPost.onProgress: $sessionId, $encode, $upload, $finish"
                // The encode and upload values are averaged and scaled, and finish is ignored. For
                // example, encode 1.0 and upload 0.5 give 0.99 × 1.5 / 2 = 0.7425.
                val progress = (0.99.toFloat() * (encode + upload) / 2.0).toFloat()
                source.clipTask.updateProgress(progress, source.task)
            }
        }
    }

    /**
     * Handle error from clip post task
     *
     */
    class ErrorConsumer(private val task: UploadTask) : Consumer<Throwable> {
        /**
         * Only records the failure on the task, such as the cancel error from ClipPostCallback,
         * and changes no status. Because it is blockingSubscribe's error handler, retryUpload
         * returns normally.
         */
        override fun accept(t: Throwable) {
            task.error = t
        }
    }

    /**
     * Zip video/image token request result
     */
    object TokenZipper :
        BiFunction<UploadConfig, UploadConfig, Pair<UploadConfig, UploadConfig>> {
        override fun apply(
            videoToken: UploadConfig,
            imageToken: UploadConfig
        ): Pair<UploadConfig, UploadConfig> {
            val s = "1.get upload token: video=${videoToken.token}, cover=$imageToken"
            return Pair(videoToken, imageToken)
        }
    }

    override fun handleState(task: UploadTask) {
        // Only retry counts 1, 2, 3 and 104 act; any other value leaves the task alone.
        when (task.retryCount) {
            1, 2, 3, 104 -> {
                if (hasVideoToken(task)) {
                    markRetry(task)
                    // retryUpload blocks until its stream ends, so it runs on the executor instead
                    // of the caller's thread.
                    executor.execute { retryUpload(task) }
                } else {
                    // No token yet: request tokens and submit again
                    markRetry(task)
                    startUpload(task, true)
                }
            }
            // A refused post (1004) is posted again by the encode manager, which made it
            // (PublishManager's retry calls both managers): a post here too would be a second one.
        }
    }

    /**
     * Retry upload: wait for the clip post result, then publish it
     *
     * @param task upload task
     */
    fun retryUpload(task: UploadTask) {
        uploadMode = "retry"

        // Each clip result from the session is published with its output path. Success stores the
        // response and sets status 1003, while an error is only recorded on the task.
        Observable.create(ClipPostSource(this, task))
            .flatMap { result ->
                publish(task, result.outPutPath)
            }
            .blockingSubscribe({
                task.uploadResponse = it
                updateStatus(1003, task)

                reportError(task, null, true)
            }, ClipUploadTask.ErrorConsumer(task))
    }

    fun isClipFinished(task: UploadTask): Boolean {
        val clipTask = ClipManager.getInstance().getSession(task.filePath).task
        return clipTask.status == 3
    }

    override fun updateProgress(progress: Float, info: UploadTask) {
        // Progress is dropped while the retry count is 104, so clip progress callbacks do not
        // reach the base manager in that state.
        if (info.retryCount == 104) {
            return
        }
        super.updateProgress(progress, info)
    }

    fun hasVideoToken(task: UploadTask): Boolean {
        // A missing afterState gets fresh metas through initTokens and counts as no token. The
        // startUpload that follows then has metas for fillTokenInfo to fill.
        return if (task.afterState == null) {
            initTokens(task)
            false
        } else task.afterState.info.isNotEmpty()
    }

    /**
     * afterState is always replaced with an empty type-0 meta, and an existing beforeState is
     * kept.
     */
    fun initTokens(task: UploadTask) {
        val videoMeta = MediaMeta()
        videoMeta.type = 0
        task.afterState = videoMeta
        if (task.beforeState == null) {
            val imageMeta = MediaMeta()
            imageMeta.type = 1
            task.beforeState = imageMeta
        }
    }
}
