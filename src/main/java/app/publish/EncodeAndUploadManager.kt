/*
 * Tracks an encode-and-upload task through its stages and notifies registered listeners whenever
 * its status or progress changes. handleClipPostResult takes a clip post status and result,
 * records the encoded file's duration, size and dimensions on the task, copies upload tokens, and
 * ends the given emitter with the result or an error. publish serializes afterState and
 * beforeState, so it sends those measurements and tokens only if handleClipPostResult has filled
 * them first. updateStatus and updateProgress are synchronized on the manager and notify listeners
 * directly on the main looper, otherwise through MainHandler. Failures are logged by reportError,
 * timed from the moment markRetry stamped on the task.
 */
package app.publish

import android.os.Looper
import app.common.ui.MainHandler
import com.garrato.log.VideoInfo
import app.net.retrofit.GsonProvider
import app.photo.meta.encodeToString
import app.photo.meta.toPhotoMeta
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.model.Photo
import g.m.d.y1.b1.model.MediaMeta
import app.upload.service.UploadServices
import app.upload.task2.FeedFileCache
import app.upload.task2.UploadTask
import com.dalrario.kwik.publish.upload.model.UploadResponse
import app.network.rx.ResponseMapper
import app.util2.MediaInfo
import app.net.ping.NamedThreadFactory
import app.editor.post.ClipPostResult
import app.editor.post.ClipPostStatus
import com.kwai.video.clipkit.post.ClipUploadException as ClipException
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class EncodeAndUploadManager {

    /**
     * Consulted by updateStatus with the task's current and new status; a status is applied and
     * broadcast only when isDifferent returns true.
     */
    protected val statusGuard = ValueChangeChecker()
    /**
     * Copy-on-write, so listeners can be added or removed while a notification loop iterates,
     * without ConcurrentModificationException.
     */
    protected val listeners = CopyOnWriteArrayList<UploadListener>()
    /**
     * One worker thread, so work submitted here runs one item at a time in submission order.
     */
    val executor: Executor = Executors.newSingleThreadExecutor(NamedThreadFactory("EncodeAndUploadManager"))
    /**
     * Label written as the mode field of every reportError log entry; setRetry switches it between
     * "first" and "retry".
     */
    var uploadMode = "first"


    fun addListener(listener: UploadListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: UploadListener) {
        listeners.remove(listener)
    }

    /**
     * Decodes the task's photoMeta string, appends an Encode entry with the width, height and
     * duration measured from file, and writes the re-encoded string back. When the meta has no
     * videoInfo nothing is appended, but photoMeta is still rewritten from the decoded copy. Each
     * call adds one more entry, so two calls for the same task leave two entries.
     */
    protected fun applyEncodeInfo(info: UploadTask, file: String) {
        val photoMeta = info.source.photoMeta.toPhotoMeta()
        val builder = photoMeta.toBuilder()
        val wh = MediaInfo.getMediaSize(file)
        val videoInfo = builder.videoInfo
        if (videoInfo != null) {
            val infoBuilder = videoInfo.toBuilder()
            val encode = VideoInfo.Encode.newBuilder()
                .setWidth(wh.width)
                .setHeight(wh.height)
                .setDuration(MediaInfo.getDuration(file))
                .build()
            infoBuilder.addEncode(encode)
            builder.videoInfo = infoBuilder.build()
        }

        info.source.photoMeta = builder.build().encodeToString()
    }

    /**
     * Stores progress on the task and calls every listener's onProgressChanged, directly when
     * called on the main looper, otherwise by posting a Runnable through MainHandler.mainHandler.
     * It shares the manager's monitor with updateStatus, so the two bodies never run at once on
     * two threads.
     */
    @Synchronized
    protected open fun updateProgress(progress: Float, info: UploadTask) {
        info.progress = progress
        if (progress < info.progress) {
            return
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            for (listener in listeners) {
                listener.onProgressChanged(info)
            }
        } else {
            // Posted notifications run later, so listeners read the task as it is when the
            // Runnable runs, which may already hold a newer value.
            MainHandler.mainHandler.post(object : Runnable {
                override fun run() {
                    for (listener in listeners) {
                        listener.onProgressChanged(info)
                    }
                }

            })
        }
    }

    /**
     * Writes the status code into retryCount and broadcasts onStatusChanged the same way
     * updateProgress does. Codes used in this class: 3 and 4 for encode success and failure, 103
     * and 104 for upload, 1002 and 1004 for publish start and publish failure.
     */
    @Synchronized
    protected fun updateStatus(status: Int, info: UploadTask) {
        if (!statusGuard.isDifferent(info.retryCount, status)) {
            return
        }
        // These codes also stamp the current time into totalBytes, so encode success or failure
        // records when it happened; upload and publish codes leave it unchanged.
        if (status == 3 || status == 5 || status == 4) {
            info.totalBytes = System.currentTimeMillis()
        }
        info.retryCount = status
        if (Looper.myLooper() == Looper.getMainLooper()) {
            for (listener in listeners) {
                listener.onStatusChanged(info)
            }
        } else {
            MainHandler.mainHandler.post(object : Runnable {
                override fun run() {
                    for (listener in listeners) {
                        listener.onStatusChanged(info)
                    }
                }

            })
        }
    }

    /**
     * Sets status 1002 as soon as it is called, before anything subscribes, then builds the
     * request. afterState goes as a one-element JSON array and beforeState as a single JSON
     * object, alongside caption, status, comment flag, tag JSON, photoMeta string and link JSON
     * from the task source.
     */
    protected fun publish(task: UploadTask, file: String): Observable<UploadResponse> {
        updateStatus(1002, task)
        val metaList = ArrayList<MediaMeta>();
        metaList.add(task.afterState);
        return UploadServices.getUploadService().publish(
            1,
            task.source.mCaption,
            task.source.mStatus,
            task.source.mAllowComment,
            GsonProvider.GSON.toJson(task.beforeState),
            GsonProvider.GSON.toJson(metaList),
            task.source.mTagListJson,
            task.source.photoMeta,
            buildLinkJson(task.source.linkName, task.source.link)
        ).map(ResponseMapper()).doOnNext(object : Consumer<UploadResponse> {
            override
            // On success progress jumps to 1 and, when the first returned feed has a photo, its id
            // is mapped to the local file path in FeedFileCache; later feeds are ignored.
            fun accept(uploadResponse: UploadResponse) {
                updateProgress(1f, task)
                if (!uploadResponse.feeds.isNullOrEmpty()) {
                    val feed: Feed? = uploadResponse.feeds.get(0)
                    if (feed?.mPhoto != null) {
                        FeedFileCache.putFilePath((feed.mPhoto as Photo).mId, file)
                    }
                }
            }
        }).doOnError(object : Consumer<Throwable> {
            override fun accept(throwable: Throwable) {
                // Logged as non-fatal (code 8) with the time elapsed since markRetry, then status
                // 1004 is set; doOnError does not consume the error, so it still reaches the
                // subscriber.
                reportError(task, throwable?.message, false)
                updateStatus(1004, task)
            }
        })

    }

    /**
     * Returns "[]" when link is null or empty, otherwise one object such as
     * [{"name":"Shop","url":"u"}]. org.json drops a key put with a null value, so a null name
     * yields [{"url":"u"}].
     */
    protected fun buildLinkJson(name: String?, link: String?): String {
        val arr = JSONArray()
        if (link != null && link.isNotEmpty()) {
            val obj = JSONObject()
            try {
                obj.put("name", name)
                obj.put("url", link)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            arr.put(obj)
        }
        return arr.toString();
    }

    /**
     * Ends the emitter only when encode and upload are both done (onNext then onComplete) or when
     * one of them failed (onError). Any other combination, such as encode done with upload still
     * running, records what finished and leaves the emitter open.
     */
    protected fun handleClipPostResult(
        info: UploadTask,
        status: ClipPostStatus,
        clipPostResult: ClipPostResult,
        emitter: ObservableEmitter<ClipPostResult>,
        e: ClipException?
    ) {
        // 3 means the step is done, 4 means it failed
        val isEncodeDone = status.encodeStatus == 3
        val isUploadDone = status.uploadStatus == 3
        if (isEncodeDone) {
            // Duration, dimensions and byte size of the encoded output go into afterState, which
            // publish later sends.
            info.afterState.duration = MediaInfo.getDuration(clipPostResult.outPutPath)
            val wh =
                MediaInfo.getMediaSize(clipPostResult.outPutPath)
            info.afterState
                .width = wh.width
            info.afterState
                .height = wh.height
            info.afterState
                .size = File(clipPostResult.outPutPath).length()
            // The same measurements are appended to photoMeta before status 3 is broadcast.
            applyEncodeInfo(info, clipPostResult.outPutPath)
            updateStatus(3, info)
        }
        if (isUploadDone) {
            // Copied only when non-empty, so an earlier token survives a later result that carries
            // none: the video token goes into afterState.info and the cover token into
            // beforeState.info.
            if (clipPostResult.uploadToken != null && clipPostResult.uploadToken.isNotEmpty()) {
                info.afterState.info = clipPostResult.uploadToken
            }
            if (clipPostResult.coverToken != null && clipPostResult.coverToken.isNotEmpty()) {
                info.beforeState.info = clipPostResult.coverToken
            }
            updateStatus(103, info)
        }
        if (isEncodeDone && isUploadDone) {
            emitter.onNext(clipPostResult)
            emitter.onComplete()
        } else {
            // Encode failure is checked first, so if both steps report 4 only status 4 and the
            // encode error are raised. A null e appears as the text "null" in the log.
            if (status.encodeStatus == 4) {
                reportError(
                    info,
                    e.toString(), false
                )
                updateStatus(4, info)
                emitter.onError(Exception("encode fail: $info"))
            } else if (status.uploadStatus == 4) {
                reportError(
                    info,
                    e.toString(), false
                )
                updateStatus(104, info)
                emitter.onError(Exception("upload fail: $info"))
            }
        }
    }

    /**
     * Affects only the mode label of later reportError entries.
     */
    fun setRetry(retry: Boolean) {
        uploadMode = if (retry) "retry" else "first"
    }

    /**
     * Starts the timing window: sentBytes holds the current time and a zero-duration "retry" entry
     * with code 1 is logged. Example: markRetry at 1000 ms and an error at 4500 ms logs 3500 ms.
     */
    protected fun markRetry(task: UploadTask) {
        task.sentBytes = System.currentTimeMillis()
        PostStatusLogger.logPostStatus(task.filePath, 0, "", "retry", 1)
    }

    /**
     * fatal selects code 7, otherwise 8; a null message is logged as an empty string. Every call
     * in this class passes false.
     */
    protected fun reportError(task: UploadTask, e: String?, fatal: Boolean) {
        PostStatusLogger.logPostStatus(
            task.filePath, System.currentTimeMillis() - task.sentBytes,
            e ?: "", uploadMode, if (fatal) 7 else 8
        )
    }
}
