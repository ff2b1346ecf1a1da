/*
 * Encodes a clip through the clip post manager, then publishes it, running each attempt on the
 * executor and blocking that thread until the attempt ends. start and restart reset the task and
 * call uploadClip, which wraps encoding in an Observable and flatMaps its output path into
 * publish. onStatusChanged drives retries, either a full re-encode through restart or
 * performRetry, which republishes output that is already encoded.
 */
package app.upload.task2

import app.editor.post.ClipPostListener
import app.editor.post.ClipPostManager
import app.editor.post.ClipPostResult
import app.editor.post.ClipPostStatus
import app.editor.post.ClipPostTask
import app.editor.post.ClipPostTask.ClipPostConfig
import com.kwai.video.clipkit.post.ClipUploadException as ClipException
import app.publish.PublishNotifierHolder
import g.m.d.y1.b1.model.MediaMeta
import app.tab.AppContext
import com.dalrario.kwik.publish.upload.UploadManager
import com.dalrario.kwik.publish.upload.model.UploadResponse
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class ClipUploadTask : BaseUploadTask() {

    /**
     * Only records the throwable on the task; unlike the retry error path, it neither changes
     * status nor reports.
     */
    class ErrorHandler(private val info: UploadTask) : Consumer<Throwable> {
        override fun accept(n: Throwable) {
            info.error = n
        }
    }

    inner class EncodeOnSubscribe(
        private val info: UploadTask,
        private val restart: Boolean,
        private val isFirst: Boolean
    ) : ObservableOnSubscribe<ClipPostResult> {
        /**
         * Runs on each subscription: it sets status 2, initialises the manager with the app
         * context and starts the post, so every subscription begins a new encode.
         */
        override fun subscribe(emitter: ObservableEmitter<ClipPostResult>) {
            updateStatus(2, info)
            val context = AppContext.getContext()
            ClipPostManager.getInstance().init(context)
            val task = buildClipPostTask(info)
            ClipPostManager.getInstance().startPost(task, EncodeListener(emitter))
        }

        inner class EncodeListener(private val emitter: ObservableEmitter<ClipPostResult>) :
            ClipPostListener {
            private var uploadStarted = false

            override fun onCancel(sessionId: String) {
                // Cancellation becomes an error, so the blockingSubscribe in uploadClip ends
                // through ErrorHandler.
                val message = "doVideoEncode.onCancel: $sessionId"
                emitter.onError(Exception("cancel"))
            }

            override fun onStatusChanged(
                sessionId: String,
                status: ClipPostStatus,
                result: ClipPostResult,
                exception: ClipException?
            ) {
                val details = "$sessionId, status: $status, result: $result, exception: $exception"
                val message = "doVideoEncode.onStatusChanged: $details"
                // Upload starts as soon as encoding reports code 3, once (the uploaded post reports
                // code 3 again), and only on the first run or a restart.
                if (status.code == 3 && !uploadStarted &&
                    (restart || isFirst)
                ) {
                    uploadStarted = true
                    UploadManager.startUpload(info, restart)
                }
                // Every status change is passed on with the emitter, whether or not the upload was
                // started above.
                handleClipPostResult(info, status, result, emitter, exception)
            }

            override fun onProgress(
                sessionId: String, progress: Double,
                progressPost: Double, progressStc: Double
            ) {
                val message = "doVideoEncode: $sessionId, $progress, $progressPost, $progressStc"
                // Averages encode and post progress, then scales by 0.99: 0.5 and 0.5 give 0.495,
                // and both at 1 reach at most 0.99.
                updateProgress((0.99f * (progress + progressPost) / 2f).toFloat(), info)
            }
        }
    }

    /**
     * Builds the post task from the file path, title and editor project; a filter chain is added
     * only when extraInfo is present.
     */
    private fun buildClipPostTask(info: UploadTask): ClipPostTask {
        val config = ClipPostConfig.create()
        val params = info.params
        val task = ClipPostTask(
            info.filePath, params.title, params.editorProject,
            null, 1, config, 0
        )
        info.params.extraInfo?.let { task.setFilterChain(it) }
        return task
    }

    private fun createEncodeObservable(
        info: UploadTask,
        restart: Boolean,
        isFirst: Boolean
    ): Observable<ClipPostResult> {
        return Observable.create(EncodeOnSubscribe(info, restart, isFirst))
    }

    /**
     * Fills in missing after and before media metadata with types 0 and 1; existing values are
     * kept, so a later run does not reset them.
     */
    private fun initStatistics(info: UploadTask) {
        info.afterState = info.afterState ?: MediaMeta().apply {
            type = 0
        }
        info.beforeState = info.beforeState ?: MediaMeta().apply {
            type = 1
        }
    }

    /**
     * Releases the publish notifier and prepares statistics, then encodes and publishes;
     * blockingSubscribe holds the executor thread until success sets status 1003 and reports, or
     * ErrorHandler records the error.
     */
    private fun uploadClip(info: UploadTask, restart: Boolean, isFirst: Boolean) {
        PublishNotifierHolder.getProvider().release()
        initStatistics(info)
        val consumer: Consumer<UploadResponse> = object : Consumer<UploadResponse> {
            override fun accept(uploadResponse: UploadResponse) {
                info.uploadResponse = uploadResponse
                updateStatus(1003, info)
                reportError(info, null, true)
            }
        }
        createEncodeObservable(info, restart, isFirst).flatMap(object :
            Function<ClipPostResult, Observable<UploadResponse>> {
            override fun apply(clipPostResult: ClipPostResult): Observable<UploadResponse> {
                val outPutPath = clipPostResult.outPutPath
                return publish(info, outPutPath)
            }
        }).blockingSubscribe(consumer, ClipUploadTask.ErrorHandler(info))
    }

    /**
     * Treats task status 3 in the file path's session as encoded, the same code that triggers the
     * upload.
     */
    private fun isEncodeFinished(info: UploadTask): Boolean {
        val status = ClipPostManager.getInstance().getSession(info.filePath).task.status
        return status == 3
    }

    /**
     * Republishes the output path from the existing session without encoding again; a failure
     * records the error, sets status 1004 and reports its message.
     */
    private fun performRetry(info: UploadTask) {
        uploadMode = "retry"
        val postResult = ClipPostManager.getInstance().getSession(info.filePath).postResult
        val outputPath = postResult.outPutPath
        val consumer: Consumer<UploadResponse> = object : Consumer<UploadResponse> {
            override fun accept(uploadResponse: UploadResponse) {
                info.uploadResponse = uploadResponse
                updateStatus(1003, info)
                reportError(info, null, true)
            }
        }
        val errConsumer: Consumer<Throwable> = object : Consumer<Throwable> {
            override fun accept(n: Throwable?) {
                info.error = n
                updateStatus(1004, info)
                reportError(info, n?.message, false)
            }
        }
        publish(info, outputPath).blockingSubscribe(consumer, errConsumer)
    }

    override fun onStatusChanged(info: UploadTask) {
        // A retryCount of 4 re-encodes through restart with retry set, 1004 republishes only once
        // the session's encoding has finished, and any other value does nothing.
        when (info.retryCount) {
            4 -> {
                markRetry(info)
                restart(info, true)
            }
            1004 -> {
                if (isEncodeFinished(info)) {
                    markRetry(info)
                    executor.execute { performRetry(info) }
                }
            }
        }
    }

    /**
     * On the first attempt the mode is "first", and isFirst lets the encode listener start the
     * upload.
     */
    override fun start(info: UploadTask) {
        info.progress = 0f
        info.error = null
        updateStatus(1, info)
        uploadMode = "first"
        executor.execute { uploadClip(info, false, true) }
    }

    /**
     * When retry is false, both restart and isFirst are false, so the encode listener does not
     * start the upload manager in this run.
     */
    override fun restart(info: UploadTask, retry: Boolean) {
        info.progress = 0f
        info.error = null
        updateStatus(1, info)
        setRetry(retry)
        executor.execute { uploadClip(info, retry, false) }
    }
}
